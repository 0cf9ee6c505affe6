package dtv.cheetah;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import com.micros_retail.xm.cheetah.data.CheetahError;

import dtv.data2.access.DataFactory;
import dtv.data2.access.ObjectNotFoundException;
import dtv.data2.access.pm.PmTypeHelper;
import dtv.pos.common.ConfigurationMgr;
import dtv.util.StringUtils;
import dtv.xst.dao.ctl.CheetahClientDeviceAccessId;
import dtv.xst.dao.ctl.ICheetahClientDeviceAccess;

/**
 * Decides whether a mobile client device may use the server, from its access record in the
 * database. A device is known by its installation token. A new device is recorded in
 * {@link CheetahDeviceAccessStatus#QUICK_CONFIG} status; a user with the device access privilege
 * who signs in on it enables it; without one its request waits in
 * {@link CheetahDeviceAccessStatus#PENDING_APPROVAL} status. A blocked device stays blocked.
 */
public class CheetahClientAccessVerifier {

  private static final Logger _logger = LogManager.getLogger(CheetahClientAccessVerifier.class);

  /**
   * Looks up (and records or updates) the access of a device.
   *
   * @param argStoreId the store the device connects to
   * @param argWkstnId the workstation id of the device
   * @param argInstallationToken the token of the installation on the device
   * @param argQuickConfigToken the token of the quick configuration of the device, if any
   * @param argSpecialAuth <code>true</code> if a user with the device access privilege signed in
   *        on the device
   * @return the access, or <code>null</code> if the device gave no installation token
   */
  public CheetahClientDeviceAccess lookupAccess(int argStoreId, int argWkstnId, String argInstallationToken,
      String argQuickConfigToken, boolean argSpecialAuth) {
    if (StringUtils.isEmpty(argInstallationToken)) {
      _logger.warn("A device of workstation " + argWkstnId + " gave no installation token.");
      return null;
    }
    CheetahClientDeviceAccessId id = new CheetahClientDeviceAccessId();
    id.setOrganizationId(ConfigurationMgr.getOrganizationId());
    id.setRetailLocationId(argStoreId);
    id.setToken(argInstallationToken);

    // the devices of the store, also for a station in training mode
    ICheetahClientDeviceAccess access;
    try {
      access = DataFactory.getObjectById(id, PmTypeHelper.LIVE_PM_TYPE);
    }
    catch (ObjectNotFoundException ex) {
      access = null;
    }
    CheetahDeviceAccessStatus newStatus;
    boolean wkstnChanged = false;
    if (access == null) {
      access = DataFactory.createObject(id, ICheetahClientDeviceAccess.class);
      access.setOrganizationId(ConfigurationMgr.getOrganizationId());
      access.setRetailLocationId(argStoreId);
      access.setToken(argInstallationToken);
      access.setWorkstationId(argWkstnId);
      newStatus = argSpecialAuth ? CheetahDeviceAccessStatus.ENABLED : CheetahDeviceAccessStatus.QUICK_CONFIG;
      _logger.info("New device access [" + argInstallationToken + "] of workstation " + argWkstnId
          + " (quick configuration [" + argQuickConfigToken + "])");
    }
    else {
      CheetahDeviceAccessStatus status = CheetahDeviceAccessStatus.forName(access.getStatus());
      if (CheetahDeviceAccessStatus.BLOCKED.equals(status) || CheetahDeviceAccessStatus.ENABLED.equals(status)) {
        newStatus = status;
      }
      else if (argSpecialAuth) {
        newStatus = CheetahDeviceAccessStatus.ENABLED;
      }
      else {
        newStatus = CheetahDeviceAccessStatus.PENDING_APPROVAL;
      }
      if (argSpecialAuth && (access.getWorkstationId() != argWkstnId)) {
        access.setWorkstationId(argWkstnId);
        wkstnChanged = true;
      }
    }
    if (!newStatus.matches(access.getStatus()) || access.isNew() || wkstnChanged) {
      access.setStatus(newStatus.getName());
      DataFactory.makePersistent(access, PmTypeHelper.LIVE_PM_TYPE);
    }
    return new CheetahClientDeviceAccess(access);
  }

  /**
   * Checks the access of a device.
   *
   * @param argAccess the access, or <code>null</code> if none was found
   * @param argPrivilegeError the error of the sign-in of the privileged user, if that failed
   * @return the error that refuses the device, or <code>null</code> if the device may connect
   */
  public CheetahError checkClientDeviceAccess(CheetahClientDeviceAccess argAccess, CheetahError argPrivilegeError) {
    if (argPrivilegeError != null) {
      return argPrivilegeError;
    }
    if (argAccess == null) {
      return CheetahError.CLIENT_ACCESS_BAD_CREDENTIALS;
    }
    if (CheetahDeviceAccessStatus.ENABLED.equals(argAccess.getStatus())) {
      return null;
    }
    _logger.warn("Device access refused: " + argAccess);
    return CheetahError.CLIENT_ACCESS_INSUFFICIENT_PRIVILEGE;
  }
}
