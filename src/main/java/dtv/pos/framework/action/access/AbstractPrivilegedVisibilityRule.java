package dtv.pos.framework.action.access;

import dtv.pos.iframework.security.ISecurityMgr;
import dtv.pos.iframework.security.StationState;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.xst.daocommon.ISystemUser;

import javax.inject.Inject;

/**
 * Base class of the visibility rules that depend on a privilege (parameter "Privilege") of the
 * user signed in at the station.
 */
public abstract class AbstractPrivilegedVisibilityRule extends AbstractVisibilityRule {

    /** Name of the parameter naming the privilege. */
    public static final String PARAM_PRIVILEGE = "Privilege";

    @Inject
    private ISecurityMgr _securityMgr;
    @Inject
    private StationState _stationState;

    private String _privilege;

    /**
     * {@inheritDoc} Knows the {@value #PARAM_PRIVILEGE} parameter.
     */
    @Override
    public void setParameter(String argName, String argValue) {
        if (PARAM_PRIVILEGE.equalsIgnoreCase(argName)) {
            _privilege = argValue;
        }
        else {
            super.setParameter(argName, argValue);
        }
    }

    /**
     * Gets the privilege the rule checks.
     *
     * @return the privilege, or null
     */
    protected String getPrivilege() {
        return _privilege;
    }

    /**
     * Gets the user signed in at the station.
     *
     * @return the user, or null
     */
    protected ISystemUser getCurrentSystemUser() {
        return _stationState.getSystemUser();
    }

    /**
     * Gets the access level the signed-in user has for the privilege; granted if the rule names no
     * privilege, denied if nobody is signed in.
     *
     * @return the access level
     */
    protected IAccessLevel getCurrentAccessLevel() {
        if (_privilege == null) {
            return AccessLevel.GRANTED;
        }
        ISystemUser user = getCurrentSystemUser();
        return (user == null) ? AccessLevel.DENIED : _securityMgr.authorize(user, _privilege);
    }
}
