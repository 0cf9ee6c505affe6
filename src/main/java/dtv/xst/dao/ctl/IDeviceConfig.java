package dtv.xst.dao.ctl;

import dtv.data2.access.IDataModel;

/**
 * The data object of the configuration of a hardware device.
 */
public interface IDeviceConfig
    extends IDataModel {

  /** @return the description */
  String getDescription();

  /** @return the hardware family type */
  String getHardwareFamilyType();

  /** @return the hardware use */
  String getHardwareUse();
}
