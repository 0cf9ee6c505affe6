package dtv.pos.framework.reporting;

import dtv.pos.iframework.reporting.IReportFill;

/**
 * Runs report fills: subclasses decide on which thread and in which order.
 */
public abstract class ReportQueue {

    /**
     * Runs a report fill, setting its status as it goes.
     *
     * @param argFill the fill
     */
    public abstract void fillReport(IReportFill argFill);

    /**
     * Tries to cancel a report fill.
     *
     * @param argFill the fill
     * @return true if the fill was cancelled
     */
    public abstract boolean cancelReport(IReportFill argFill);
}
