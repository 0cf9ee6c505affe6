package dtv.pos.framework.op.req;

import dtv.pos.iframework.event.IXstEventListener;
import dtv.pos.iframework.op.req.IOpRequest;

/**
 * A request that carries out its own handling: the engine calls {@link #handleRequest} with the
 * listener that takes the events it produces, instead of looking up a request handler.
 */
public abstract class AbstractCustomOpRequest implements IOpRequest {

    private static final long serialVersionUID = 1L;

    /** Request key of the custom requests. */
    public static final String UI_REQUEST_KEY = "CUSTOM";

    /**
     * Handles this request.
     *
     * @param argListener takes the events the request produces
     */
    public abstract void handleRequest(IXstEventListener argListener);

    /** {@inheritDoc} */
    @Override
    public String getUiRequestKey() {
        return UI_REQUEST_KEY;
    }
}
