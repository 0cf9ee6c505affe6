package dtv.cheetah;

import dtv.data2.access.DataFactory;
import dtv.pos.common.ConfigurationMgr;
import dtv.xst.dao.ctl.ICheetahClientDeviceAccess;

/**
 * Never verify the Cheetah Api access from another device, and always allow it.
 */
public class AlwaysAllowedCheetahAccessVerifier extends CheetahClientAccessVerifier
{
    /**
     * Always find a spec for a device access, even if it doesn't exist in the DB; and it always has
     * ENABLED status.  Set up fake token, <code>&quot;DESKTOP-&lt;storeId>-&lt;workstationId>&quot;</code>
     */
    @Override
    public CheetahClientDeviceAccess lookupAccess(int argStoreId, int argWkstnId, String argInstallationToken,
                                                  String argQuickConfigToken, boolean argSpecialAuth)
    {
        // The token and special-auth arguments are ignored, and each call builds a new access
        // record. For store 101 and workstation 3 the token is "DESKTOP-101-3".
        ICheetahClientDeviceAccess testAccess = DataFactory.createTransientObject(ICheetahClientDeviceAccess.class);
        testAccess.setOrganizationId(ConfigurationMgr.getOrganizationId());
        testAccess.setRetailLocationId(argStoreId);
        testAccess.setToken("DESKTOP-" + argStoreId + "-" + argWkstnId);
        testAccess.setWorkstationId(argWkstnId);
        testAccess.setStatus(CheetahDeviceAccessStatus.ENABLED.getName());
        return new CheetahClientDeviceAccess(testAccess);
    }

}
