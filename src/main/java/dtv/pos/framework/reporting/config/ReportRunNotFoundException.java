/*
 * Checked exception for a report run that cannot be found, catchable together with sibling errors
 * through ReportingConfigException.
 */
package dtv.pos.framework.reporting.config;

/**
 * Thrown when a {@linkplain com.micros.xstore.config.report.ReportRun ReportRun} cannot be found.
 */
@SuppressWarnings("javadoc")
public class ReportRunNotFoundException extends ReportingConfigException {
    private static final long serialVersionUID = 1L;

    public ReportRunNotFoundException() {
        super();
    }

    public ReportRunNotFoundException(String argMessage) {
        super(argMessage);
    }

    /**
     * Pairs a readable message with the underlying failure, which stays available through
     * getCause().
     */
    public ReportRunNotFoundException(String argMessage, Throwable argCause) {
        super(argMessage, argCause);
    }

    public ReportRunNotFoundException(Throwable argCause) {
        super(argCause);
    }
}
