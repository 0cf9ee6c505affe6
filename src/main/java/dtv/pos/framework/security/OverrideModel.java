/*
 * Security log model for an override: the overriding user and the privileges are read from scoped
 * values, and the temporary user is the station state's current system user.
 */
package dtv.pos.framework.security;

import dtv.logbuilder.model.IOverrideModel;
import dtv.pos.iframework.security.ISecurityConstants;
import dtv.xst.daocommon.ISystemUser;

import java.util.Arrays;
import java.util.List;

public class OverrideModel extends AbstractSecurityLogModel implements IOverrideModel {

    @Override
    public ISystemUser getOverridingUser() {
        return getScopedValue(ISecurityConstants.CURRENT_ADDITIONAL_SECURITY_USER);
    }

    @Override
    public List<String> getPrivileges() {
        // Arrays.asList wraps the stored privilege array in a fixed-size list, so callers cannot
        // add or remove entries.
        return Arrays.asList(getScopedValue(ISecurityConstants.CURRENT_PRIVILEGES));
    }

    public ISystemUser getTempSystemUser() {
        return _stationState.getSystemUser();
    }
}
