/*
 * Applies an info message request to the station's message model and, when processing reports true
 * and the request is not a clear request, points the screen's information area at the message area
 * page, creating the information area if the screen has none.
 */
package dtv.cheetah.operations.req;

import com.micros_retail.xm.cheetah.data.Information;
import com.micros_retail.xm.cheetah.data.Screen;

import dtv.pos.framework.op.req.InfoMessageRequest;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.event.IXstEventListener;
import dtv.pos.iframework.form.FormLocationType;
import dtv.pos.iframework.op.req.IOpReqHandler;
import dtv.pos.iframework.op.req.IOpRequest;
import dtv.pos.iframework.xstorem.ICheetahXstoreBridge;

import javax.inject.Inject;

/**
 * Handles information messages that would be appended to the information area.
 */
public class InfoMessageReqHandler implements IOpReqHandler {

    @Inject
    private ICheetahXstoreBridge _cheetahXstoreBridge;

    @Override
    public void handleRequest(IOpRequest argRequest, IXstEventListener argListener, IModeController argModeController) {
        InfoMessageRequest request = (InfoMessageRequest) argRequest;
        // The request is processed against the message model first; a false result leaves the
        // screen untouched.
        if ((request != null) && request.process(argModeController.getStationModel().getMessageModel())) {
            // Clear requests change only the message model.
            if (!request.isClearRequest()) {
                Screen screen = _cheetahXstoreBridge.getData().getScreen();
                Information information = screen.getInformation();
                if (information == null) {
                    information = new Information();
                    screen.setInformation(information);
                }
                information.setCurrentPage(FormLocationType.MESSAGE_AREA.name());
            }
        }
    }
}
