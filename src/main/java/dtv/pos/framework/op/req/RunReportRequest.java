package dtv.pos.framework.op.req;

import dtv.pos.iframework.op.req.IOpRequest;
import dtv.pos.iframework.reporting.IReportFill;

/**
 * Asks the UI to run and show a report.
 */
public class RunReportRequest implements IOpRequest {

    private static final long serialVersionUID = 1L;

    /** Request key of the report requests. */
    public static final String UI_REQUEST_KEY = "RUN_REPORT";

    private final transient IReportFill _reportFill;

    /**
     * Creates the request.
     *
     * @param argReportFill the filled report
     */
    public RunReportRequest(IReportFill argReportFill) {
        _reportFill = argReportFill;
    }

    /** @return the filled report */
    public IReportFill getReportFill() {
        return _reportFill;
    }

    /** {@inheritDoc} */
    @Override
    public String getUiRequestKey() {
        return UI_REQUEST_KEY;
    }
}
