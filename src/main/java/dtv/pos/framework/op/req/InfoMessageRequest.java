package dtv.pos.framework.op.req;

import dtv.i18n.IFormattable;
import dtv.pos.framework.ui.model.MessageModel;
import dtv.pos.iframework.IModel;
import dtv.pos.iframework.op.req.IOpRequest;

/**
 * Asks the UI to show an information message in the message area, or to clear the messages.
 */
public class InfoMessageRequest implements IOpRequest {

    private static final long serialVersionUID = 1L;

    /** Request key of the information message requests. */
    public static final String UI_REQUEST_KEY = "INFO_MESSAGE";

    private final IFormattable _message;

    /**
     * Creates a request.
     *
     * @param argMessage the message to show, or null to clear the messages
     */
    public InfoMessageRequest(IFormattable argMessage) {
        _message = argMessage;
    }

    /** @return true if the request clears the messages */
    public boolean isClearRequest() {
        return _message == null;
    }

    /** @return the message to show, or null */
    public IFormattable getMessage() {
        return _message;
    }

    /**
     * Applies the request to the message model of the station.
     *
     * @param argMessageModel the message model
     * @return true if the messages changed
     */
    public boolean process(IModel argMessageModel) {
        if (!(argMessageModel instanceof MessageModel)) {
            return false;
        }
        MessageModel model = (MessageModel) argMessageModel;
        return isClearRequest() ? model.clearMessages() : model.addMessage(_message);
    }

    /** {@inheritDoc} */
    @Override
    public String getUiRequestKey() {
        return UI_REQUEST_KEY;
    }
}
