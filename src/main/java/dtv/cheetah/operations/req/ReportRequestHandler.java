/*
 * Runs a report fill request through the injected report manager. For fills that are not
 * background, a listener is attached first. That listener posts the fill's cancel, failure and
 * finish as XstEvents under one shared event type.
 */
package dtv.cheetah.operations.req;

import dtv.event.EventDescriptor;
import dtv.event.EventEnum;
import dtv.event.Eventor;
import dtv.event.eventor.DefaultEventor;
import dtv.pos.framework.event.XstEvent;
import dtv.pos.framework.op.req.RunReportRequest;
import dtv.pos.framework.reporting.type.ReportEventType;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.event.IXstEventListener;
import dtv.pos.iframework.op.req.IOpReqHandler;
import dtv.pos.iframework.op.req.IOpRequest;
import dtv.pos.iframework.reporting.IReportFill;
import dtv.pos.iframework.reporting.IReportFillListener;
import dtv.pos.iframework.reporting.IReportMgr;

import javax.inject.Inject;

public class ReportRequestHandler implements IOpReqHandler {

    @Inject
    private IReportMgr _reportMgr;

    /** {@inheritDoc} */
    @Override
    public void handleRequest(IOpRequest argRequest, IXstEventListener argListener,
            IModeController argModeController) {
        RunReportRequest request = (RunReportRequest) argRequest;

        IReportFill rf = request.getReportFill();
        // Background fills get no listener, so no events are posted for them.
        if (!rf.isBackground()) {
            rf.addFillListener(new MobileReportFillListener());
        }

        // The listener is attached before the fill starts, so an outcome reported during the fill
        // is not missed.
        _reportMgr.fillReport(rf);
    }

    private static class MobileReportFillListener implements IReportFillListener {

        /**
         * A single event type shared by all listener instances; subscribers tell outcomes apart by
         * the ReportEventType of the posted XstEvent.
         */
        private static final EventEnum FILL_EVENT = new EventEnum("REPORT_FILL_EVENT");

        /**
         * Each listener has its own eventor, whose descriptor names this listener as its source.
         */
        private final Eventor _eventor = new DefaultEventor(new EventDescriptor(
                "dtv.hardware.input.ReportFillListener", this));

        /** {@inheritDoc} */
        @Override
        public void fillCanceled(IReportFill argReport) {
            XstEvent cancelledEvent = new XstEvent(
                    ReportEventType.REPORT_CANCELED, argReport, "report canceled", this);
            // Cancel, failure and finish follow the same pattern, with the report fill as the
            // event data and a short message.
            _eventor.post(FILL_EVENT, cancelledEvent);
        }

        /** {@inheritDoc} */
        @Override
        public void fillFailed(IReportFill argReport) {
            XstEvent failedEvent = new XstEvent(
                    ReportEventType.REPORT_FAILED, argReport, "report failed",
                    this);
            _eventor.post(FILL_EVENT, failedEvent);
        }

        /** {@inheritDoc} */
        @Override
        public void fillFinished(IReportFill argReport) {
            XstEvent finishedEvent = new XstEvent(
                    ReportEventType.REPORT_READY, argReport, "report ready",
                    this);
            _eventor.post(FILL_EVENT, finishedEvent);
        }
    }
}
