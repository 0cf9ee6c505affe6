package dtv.pos.framework.reporting.config;

/**
 * Parent (not-abstract) {@link Exception exception} class for errors related to the
 * {@linkplain com.micros.xstore.config.report data configuration} for reports.
 */
@SuppressWarnings("javadoc")
public class ReportingConfigException extends Exception {
    /**
     * Fixed so serialized instances stay compatible across rebuilds.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Extends Exception, not RuntimeException, so this and its not-found subclasses are checked
     * and must be caught or declared.
     */
    public ReportingConfigException() {
        super();
    }

    public ReportingConfigException(String argMessage) {
        super(argMessage);
    }

    public ReportingConfigException(String argMessage, Throwable argCause) {
        super(argMessage, argCause);
    }

    public ReportingConfigException(Throwable argCause) {
        super(argCause);
    }

}
