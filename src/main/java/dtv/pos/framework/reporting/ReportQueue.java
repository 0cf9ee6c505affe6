package dtv.pos.framework.reporting;

import dtv.pos.iframework.reporting.IReportFill;
import dtv.pos.iframework.reporting.IReportMgr;

/**
 * Runs report fills, as the report manager of the program: subclasses decide on which thread and
 * in which order.
 */
public abstract class ReportQueue implements IReportMgr {

    /**
     * Runs a report fill, setting its status as it goes.
     *
     * @param argFill the fill
     */
    @Override
    public abstract void fillReport(IReportFill argFill);

    /**
     * Tries to cancel a report fill.
     *
     * @param argFill the fill
     * @return true if the fill was cancelled
     */
    public abstract boolean cancelReport(IReportFill argFill);
}
