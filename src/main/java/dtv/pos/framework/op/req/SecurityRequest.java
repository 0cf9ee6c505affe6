package dtv.pos.framework.op.req;

import dtv.pos.iframework.op.req.IOpRequest;

import java.io.Serializable;

/**
 * A request for a security check, kept in scope while the security chain runs. Its action type
 * tells how the answer goes back: 1 and 2 send the result, 3 also the user, 4 also the access
 * level, all as the data of an ACCEPT action; 5 notifies {@link #getAction()} directly.
 */
public class SecurityRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Takes the answer of a security check that notifies directly (action type 5). */
    public interface IAccessListener {

        /**
         * The check granted access.
         *
         * @param argResponse the answer
         */
        void notifyAccessGranted(SecurityResponse argResponse);

        /**
         * The check denied access.
         *
         * @param argResponse the answer
         */
        void notifyAccessDenied(SecurityResponse argResponse);
    }

    private final int _actionType;
    private final IAccessListener _action;
    private final IOpRequest _postSuccessRequest;

    /**
     * Creates a security request.
     *
     * @param argActionType how the answer goes back (1 to 5)
     * @param argAction the listener notified directly (action type 5), or null
     * @param argPostSuccessRequest a request to show after a successful check, or null
     */
    public SecurityRequest(int argActionType, IAccessListener argAction, IOpRequest argPostSuccessRequest) {
        _actionType = argActionType;
        _action = argAction;
        _postSuccessRequest = argPostSuccessRequest;
    }

    /**
     * Gets how the answer goes back.
     *
     * @return the action type
     */
    public int getActionType() {
        return _actionType;
    }

    /**
     * Gets the listener notified directly.
     *
     * @return the listener, or null
     */
    public IAccessListener getAction() {
        return _action;
    }

    /**
     * Gets the request to show after a successful check.
     *
     * @return the request, or null
     */
    public IOpRequest getPostSuccessRequest() {
        return _postSuccessRequest;
    }
}
