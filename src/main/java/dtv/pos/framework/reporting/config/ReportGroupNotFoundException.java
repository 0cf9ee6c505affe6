/*
 * Checked exception for a report group that cannot be found; as a ReportingConfigException
 * subclass it can be caught alone or with the other report configuration errors.
 */
package dtv.pos.framework.reporting.config;

/**
 * Thrown when a {@linkplain com.micros.xstore.config.report.ReportGroup ReportGroup} cannot be
 * found.
 */
@SuppressWarnings("javadoc")
public class ReportGroupNotFoundException extends ReportingConfigException {
    private static final long serialVersionUID = 1L;

    public ReportGroupNotFoundException() {
        super();
    }

    public ReportGroupNotFoundException(String argMessage) {
        super(argMessage);
    }

    /**
     * Keeps the triggering failure as the cause, so stack traces show both.
     */
    public ReportGroupNotFoundException(String argMessage, Throwable argCause) {
        super(argMessage, argCause);
    }

    public ReportGroupNotFoundException(Throwable argCause) {
        super(argCause);
    }
}
