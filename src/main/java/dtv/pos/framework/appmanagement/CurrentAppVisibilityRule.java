/*
 * Visibility rule that grants access only when the current mode's data key matches, ignoring case,
 * the name set through the 'application' or 'type' parameter; any other parameter is passed to the
 * base rule.
 */
package dtv.pos.framework.appmanagement;

import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;

public class CurrentAppVisibilityRule extends AbstractVisibilityRule {

    private String _applicationName = null;

    @Override
    public void setParameter(String argName, String argValue) {
        if ("application".equalsIgnoreCase(argName)
                || "type".equalsIgnoreCase(argName)) {
            _applicationName = argValue.toString();
        } else {
            super.setParameter(argName, argValue);
        }
    }

    @Override
    protected IAccessLevel checkVisibilityImpl()
            throws Exception {
        // If no name was configured, _applicationName stays null, equalsIgnoreCase returns false,
        // and access is denied.
        return _modeProvider.get().getModeData().getKey().equalsIgnoreCase(_applicationName) ?
                AccessLevel.GRANTED : AccessLevel.DENIED;
    }

}
