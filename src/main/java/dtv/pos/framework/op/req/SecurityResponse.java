package dtv.pos.framework.op.req;

import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.xst.daocommon.ISystemUser;

import java.io.Serializable;

/**
 * The answer to a {@link SecurityRequest}.
 */
public class SecurityResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    private final SecurityRequest _request;
    private final boolean _success;
    private final transient ISystemUser _user;
    private final transient IAccessLevel _accessLevel;

    /**
     * Creates an answer with the result only.
     *
     * @param argRequest the request answered
     * @param argSuccess true if the check succeeded
     */
    public SecurityResponse(SecurityRequest argRequest, boolean argSuccess) {
        this(argRequest, argSuccess, null, null);
    }

    /**
     * Creates an answer with the user who passed the check.
     *
     * @param argRequest the request answered
     * @param argSuccess true if the check succeeded
     * @param argUser the user
     */
    public SecurityResponse(SecurityRequest argRequest, boolean argSuccess, ISystemUser argUser) {
        this(argRequest, argSuccess, argUser, null);
    }

    /**
     * Creates an answer with the access level granted.
     *
     * @param argRequest the request answered
     * @param argSuccess true if the check succeeded
     * @param argAccessLevel the access level
     */
    public SecurityResponse(SecurityRequest argRequest, boolean argSuccess, IAccessLevel argAccessLevel) {
        this(argRequest, argSuccess, null, argAccessLevel);
    }

    private SecurityResponse(SecurityRequest argRequest, boolean argSuccess, ISystemUser argUser,
            IAccessLevel argAccessLevel) {
        _request = argRequest;
        _success = argSuccess;
        _user = argUser;
        _accessLevel = argAccessLevel;
    }

    /** @return the request answered */
    public SecurityRequest getRequest() {
        return _request;
    }

    /** @return true if the check succeeded */
    public boolean isSuccess() {
        return _success;
    }

    /** @return the user who passed the check, or null */
    public ISystemUser getUser() {
        return _user;
    }

    /** @return the access level granted, or null */
    public IAccessLevel getAccessLevel() {
        return _accessLevel;
    }
}
