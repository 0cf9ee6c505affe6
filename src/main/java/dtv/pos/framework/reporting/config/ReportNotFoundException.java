/*
 * Checked exception for a report definition that cannot be found; each constructor passes its
 * arguments unchanged to the matching ReportingConfigException constructor.
 */
package dtv.pos.framework.reporting.config;

/**
 * Thrown when a {@linkplain com.micros.xstore.config.report.ReportDefinition ReportDefinition}
 * cannot be found.
 */
@SuppressWarnings("javadoc")
public class ReportNotFoundException extends ReportingConfigException {
    private static final long serialVersionUID = 1L;

    public ReportNotFoundException() {
        super();
    }

    public ReportNotFoundException(String argMessage) {
        super(argMessage);
    }

    public ReportNotFoundException(String argMessage, Throwable argCause) {
        super(argMessage, argCause);
    }

    /**
     * With only a cause, the superclass derives the message from that cause.
     */
    public ReportNotFoundException(Throwable argCause) {
        super(argCause);
    }
}
