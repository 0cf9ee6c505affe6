package dtv.pos.framework.validation;

import dtv.pos.common.PrivilegeType;
import dtv.util.config.IConfigObject;
import dtv.xst.dao.sec.IPrivilege;

/**
 * If a privilege is allowed to override, this class, or a sub-class, should be used to provided the
 * {@link IPrivilege} to the returned {@link ValidationResult}. If the subclass does not require the
 * use to override, a {@link AbstractValidationRule} should be used.
 *
 */

public abstract class AbstractSecuredValidationRule extends AbstractValidationRule {
    private static final String PRIVILEGE_PARAM = "privilege";

    private PrivilegeType privilege_;

    @Override
    public void setParameter(String argName, IConfigObject argValue) {
        // The name match ignores case, so "Privilege" works too. Any other name goes to the base
        // class, which only logs a warning.
        if (PRIVILEGE_PARAM.equalsIgnoreCase(argName)) {
            // The text must exactly match a PrivilegeType constant name, or valueOf throws
            // IllegalArgumentException.
            privilege_ = PrivilegeType.valueOf(argValue.toString());
        } else {
            super.setParameter(argName, argValue);
        }
    }

    /**
     * Set the privilege type enum for this rule. The privilege will be returned to the validation
     * result that this rule produces.
     *
     * @param argPrivilegeType The name of a {@link PrivilegeType} constant.
     */
    public void setPrivilege(String argPrivilegeType) {
        privilege_ = PrivilegeType.valueOf(argPrivilegeType);
    }

    protected IPrivilege getPrivilege() {
        // Throws NullPointerException if no privilege was configured, either by parameter or by
        // setPrivilege.
        return _securityUtil.getPrivilege(privilege_.getPrivilege());
    }

    protected PrivilegeType getPrivilegeType() {
        return privilege_;
    }
}
