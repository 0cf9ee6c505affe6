/*
 * Login operation that applies only while the station's current system user is the default user.
 * Its password and user-id prompt keys, privilege type, login description and one-step flag come
 * from configuration through setParameter, and the protected getters hand these values to the
 * AbstractLoginOp base.
 */
package dtv.pos.framework.security;

import dtv.i18n.IFormattable;
import dtv.pos.common.PrivilegeType;
import dtv.pos.iframework.security.ISecurityMgr;
import dtv.util.config.ConfigUtils;

import javax.inject.Inject;

public class PromptLoginIfNeededOp extends AbstractLoginOp {

    private static final String PARAM_LOGIN_DESCRIPTION = "LoginDescription";
    private String passwordPromptKey_;
    private String userIdPromptKey_;
    private PrivilegeType privilegeType_;
    /**
     * Stays null unless the LoginDescription parameter is configured.
     */
    private IFormattable loginDescription_ = null;
    private boolean _oneStepAuthenticate;

    @Inject
    private ISecurityMgr _securityMgr;

    @Override
    public boolean isOperationApplicable() {
        // The security manager decides whether the station's current user counts as the default
        // user; if it does not, the login prompt is not applied.
        return _securityMgr.isCurrentUserDefault(_stationState.getSystemUser());
    }

    @Override
    public void setParameter(String argName, String argValue) {
        // Parameter names match case-insensitively, and any unrecognized name is passed on to the
        // base class.
        if ("PasswordPromptKey".equalsIgnoreCase(argName)) {
            passwordPromptKey_ = argValue;
        } else if ("UserIdPromptKey".equalsIgnoreCase(argName)) {
            userIdPromptKey_ = argValue;
        } else if ("PrivilegeType".equalsIgnoreCase(argName)) {
            // valueOf needs the exact enum constant name and throws IllegalArgumentException for
            // any other value, including a different letter case.
            privilegeType_ = PrivilegeType.valueOf(argValue);
        } else if (PARAM_LOGIN_DESCRIPTION.equalsIgnoreCase(argName)) {
            // The description is resolved to a formattable once, when the parameter is set, rather
            // than each time it is read.
            loginDescription_ = _formattables.getSimpleFormattable(argValue);
        } else if ("OneStepAuthenticate".equalsIgnoreCase(argName)) {
            _oneStepAuthenticate = ConfigUtils.asBool(argValue);
        } else {
            super.setParameter(argName, argValue);
        }
    }

    /** {@inheritDoc} */
    @Override
    protected IFormattable getLoginDescription() {
        return loginDescription_;
    }

    /** {@inheritDoc} */
    @Override
    protected boolean getOneStepAuthenticate() {
        return _oneStepAuthenticate;
    }

    @Override
    protected String getPasswordPromptKey() {
        return passwordPromptKey_;
    }

    @Override
    protected PrivilegeType getPrivilegeType() {
        return privilegeType_;
    }

    @Override
    protected String getUserIdPromptKey() {
        return userIdPromptKey_;
    }
}
