package dtv.pos.framework.reporting.type;

import dtv.pos.iframework.event.IXstEventType;

/**
 * This class implements a replacement for an enum which provides a list of event types.
 *
 *
 */

public class ReportEventType implements IXstEventType {

    private final String                         name_;

    /**
     * The private constructor limits instances to these constants, so event types can be compared
     * by reference.
     */
    public static final ReportEventType REPORT_READY        = new ReportEventType("REPORT_READY");
    public static final ReportEventType REPORT_FAILED       = new ReportEventType("REPORT_FAILED");
    public static final ReportEventType REPORT_CANCELED     = new ReportEventType("REPORT_CANCELED");

    // Current private construct is provided to allow constants to be created:
    private ReportEventType(String argName) {
        name_ = argName;
    }

    public String getName() {
        return name_;
    }

    /**
     * For example, REPORT_READY prints as ReportEventType[REPORT_READY].
     */
    public String toString() {
        return "ReportEventType[" + name_ + "]";
    }
}
