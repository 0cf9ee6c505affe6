package dtv.pos.framework.security;

import dtv.pos.iframework.security.AccessType;
import dtv.pos.iframework.security.ISecurityMgr;
import dtv.pos.iframework.security.SecuredObjectID;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.xst.daocommon.ISystemUser;

/**
 * Who may access a secured object: read access needs the privilege named like the object, any
 * other access the privilege named like the object followed by <code>_</code> and the access type
 * (for example <code>CUSTOMER_WRITE</code>).
 */
public class AccessControlList {

    private final SecuredObjectID _securedObject;
    private final ISecurityMgr _securityMgr;

    /**
     * Creates the access control list of a secured object.
     *
     * @param argSecuredObject the secured object
     * @param argSecurityMgr decides whether a user holds a privilege
     */
    public AccessControlList(SecuredObjectID argSecuredObject, ISecurityMgr argSecurityMgr) {
        _securedObject = argSecuredObject;
        _securityMgr = argSecurityMgr;
    }

    /**
     * Gets the access a user has.
     *
     * @param argType the kind of access
     * @param argUser the user
     * @return the access level; denied for no user
     */
    public IAccessLevel getAccessLevel(AccessType argType, ISystemUser argUser) {
        if (argUser == null) {
            return AccessLevel.DENIED;
        }
        String privilege = (argType == AccessType.READ) ? _securedObject.getName()
                : _securedObject.getName() + "_" + argType.name();
        return _securityMgr.authorize(argUser, privilege);
    }
}
