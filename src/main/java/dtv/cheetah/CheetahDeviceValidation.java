package dtv.cheetah;

import com.micros_retail.xm.cheetah.data.CheetahError;
import com.micros_retail.xm.cheetah.data.ClientInfo;

import dtv.hardware.types.HardwareType;
import dtv.pos.iframework.security.ISecurityMgr;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.util.StringUtils;
import dtv.util.common.CommonConstants;
import dtv.util.crypto.EncString;
import dtv.xst.daocommon.ISystemUser;

import java.util.function.Supplier;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class CheetahDeviceValidation {
    private static final Logger LOG = LogManager.getLogger(CheetahDeviceValidation.class);

    @Inject private CheetahClientAccessVerifier _clientAccessVerifier;

    /**
     * Look up the current state of the device that is attempting to authenticate.
     * If the device is not valid or not enabled, return an error result
     * Refuse access for devices that do are not in sync with the location data.
     * @param argClientInfo The client info object supplied by the device
     * @param argSecMgrSupplier An object that can supply a security manager that must be closed
     * @throws ChEx
     */
    public void validateCheetahDeviceAccess(ClientInfo argClientInfo, Supplier<ISecurityMgr> argSecMgrSupplier) throws ChEx {
        LOG.debug("validateCheetahDeviceAccess");
        boolean userHasCheetahDevicePrivilege = false;
        CheetahError cheetahDevicePrivilegeError = null;
        if (!StringUtils.isEmpty(argClientInfo.getSpecialAuthUnm()) && !StringUtils.isEmpty(argClientInfo.getSpecialAuthPwd())) {
            // Cheetah device access authorization authentication was provided, so
            // we check to see if it is for a superuser who has permission.
            // If the Xstore user credentials are bad or lack the privilege,
            // an error code is returned.
            cheetahDevicePrivilegeError = checkXstoreUserCheetahDeviceAccessPrivilege(
                    argClientInfo.getSpecialAuthUnm(), argClientInfo.getSpecialAuthPwd(),
                    CommonConstants.getRetailLocationId(), argSecMgrSupplier.get());
            userHasCheetahDevicePrivilege = cheetahDevicePrivilegeError == null;
        }

        CheetahClientDeviceAccess deviceAccess = _clientAccessVerifier.lookupAccess(
                CommonConstants.getRetailLocationId(), argClientInfo.getWorkstationId(), argClientInfo.getInstallationToken(),
                argClientInfo.getQuickConfigToken(), userHasCheetahDevicePrivilege);

        CheetahError cheetahError = _clientAccessVerifier.checkClientDeviceAccess(deviceAccess, cheetahDevicePrivilegeError);
        if (cheetahError != null) {
            throw new ChEx(cheetahError, "");
        }
    }

    /**
     * Validates the location ID and workstation ID provided by the client info object
     *
     * @param argClientInfo The client info object supplied by the device
     * @throws ChEx
     */
    public void validateLocIdWkstnId(ClientInfo argClientInfo) throws ChEx {
        LOG.debug("validateLocWkstnIds");
        if (CommonConstants.getRetailLocationId() != argClientInfo.getRetailLocationId()) {
            String extra = String.valueOf(argClientInfo.getRetailLocationId());
            throw new ChEx(CheetahError.INVALID_RETAIL_LOCATION_ID, extra);
        }
        // Two ways to authenticate... mobile clients or newer desktop clients
        // Newer desktop clients must provide the same wkstnId as this xStore
        // Older Mobile clients must provide a wkstnId within a pre-defined range
        if (argClientInfo.getFormFactor() != ClientInfo.FormFactor.newdesktop) {
            Long workstationStart = Long.getLong("xstore.location.mobile.workstationId.range.start", null);
            Long workstationEnd = Long.getLong("xstore.location.mobile.workstationId.range.end", null);
            if (workstationStart == null || workstationEnd == null
                    || argClientInfo.getWorkstationId() < workstationStart || argClientInfo.getWorkstationId() > workstationEnd) {
                String extra = argClientInfo.getWorkstationId() + " is not in the valid range of " + workstationStart + " to " + workstationEnd;
                throw new ChEx(CheetahError.INVALID_WORKSTATION_ID, extra);
            }
        }
        if (argClientInfo.getFormFactor() == ClientInfo.FormFactor.newdesktop && CommonConstants.getWorkstationId() != argClientInfo.getWorkstationId()) {
            String extra = argClientInfo.getWorkstationId() + " does not match " + CommonConstants.getWorkstationId();
            throw new ChEx(CheetahError.MISMATCHED_WORKSTATION_ID, extra);
        }
    }

    /**
     * Cheetah device enrollment is authorized by an Xstore superuser.  Validate the remotely
     * supplied user authentication, and check for the cheetah device access privilege.
     * Return an error code if authentication fails or the user is not authorized.
     * @param argSpecialAuthUnm Xstore username for the special authorizer
     * @param argSpecialAuthPwd Xstore password for the special authorizer
     * @param argRetailLocId Xstore retail location ID in which authentication shall occur
     * @param argSecMgr The security manager which will be used to authorize
     *  the cheetah device.  It is an agent of the session that must be checked and closed.
     * @return an error code if authentication fails for any reason; otherwise <code>null</code>
     *          to indicate successful authentication.
     */
    private CheetahError checkXstoreUserCheetahDeviceAccessPrivilege(
            String argSpecialAuthUnm, String argSpecialAuthPwd, long argRetailLocId, ISecurityMgr argSecMgr) {
        argSecMgr.setLoginFailureMessage(null);
        argSecMgr.setLoginFailureReasonCode(null);

        ISystemUser authenticatingUser = argSecMgr.authenticate(argRetailLocId, argSpecialAuthUnm,
                EncString.valueOf(argSpecialAuthPwd),
                HardwareType.forUse("KEYBOARD", "KEYBOARD"), null);

        if (authenticatingUser == null) {
            LOG.warn("Mobile special authentication failure, reason=" + argSecMgr.getLoginFailureReasonCode());
            return CheetahError.CLIENT_ACCESS_BAD_CREDENTIALS;
        } else {
            IAccessLevel auth = argSecMgr.authorize(authenticatingUser, "CHEETAH_CLIENT_DEVICE_ACCESS");
            if (!auth.isGranted()) {
                LOG.warn("Mobile special authorization failure, user " + argSpecialAuthUnm +
                        " does not have CHEETAH_CLIENT_DEVICE_ACCESS privilege.");
                return CheetahError.CLIENT_ACCESS_INSUFFICIENT_PRIVILEGE;
            }
        }
        return null;
    }

    /**
     * Simple exception class carrying a Cheetah error.
     */
    public static class ChEx extends Exception {
        private static final long serialVersionUID = 1L;

        public final CheetahError cheetahError;

        public ChEx(CheetahError argCheetahError, String argMessage) {
            super(argMessage);
            cheetahError = argCheetahError;
        }
    }
}
