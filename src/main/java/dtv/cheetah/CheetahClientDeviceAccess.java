package dtv.cheetah;

import dtv.xst.dao.ctl.ICheetahClientDeviceAccess;

/**
 * The access record of a mobile client device, with its status read as a
 * {@link CheetahDeviceAccessStatus}.
 */
public class CheetahClientDeviceAccess {

  private final ICheetahClientDeviceAccess _deviceAccess;

  /**
   * Wraps an access record.
   *
   * @param argDeviceAccess the record
   */
  public CheetahClientDeviceAccess(ICheetahClientDeviceAccess argDeviceAccess) {
    _deviceAccess = argDeviceAccess;
  }

  /**
   * Gets the access record.
   *
   * @return the record
   */
  public ICheetahClientDeviceAccess getDeviceAccess() {
    return _deviceAccess;
  }

  /**
   * Gets the status of the device.
   *
   * @return the status, or <code>null</code> if the record holds an unknown one
   */
  public CheetahDeviceAccessStatus getStatus() {
    return CheetahDeviceAccessStatus.forName(_deviceAccess.getStatus());
  }

  @Override
  public String toString() {
    return "CheetahClientDeviceAccess[store=" + _deviceAccess.getRetailLocationId() + ", workstation="
        + _deviceAccess.getWorkstationId() + ", status=" + _deviceAccess.getStatus() + "]";
  }
}
