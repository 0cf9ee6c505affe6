package dtv.xst.dao.ctl;

import dtv.data2.access.IDataModel;

import java.util.Date;

/**
 * The data object of the access record of a mobile client device.
 */
public interface ICheetahClientDeviceAccess
    extends IDataModel {

  /** @return the secret expiration date */
  Date getSecretExpirationDate();

  /** @return the secret hash */
  String getSecretHash();

  /** @return the status */
  String getStatus();

  /** @return the retail location id */
  int getRetailLocationId();

  /** @return the workstation id */
  int getWorkstationId();

  /**
   * Sets the organization id.
   * @param argValue the value
   */
  void setOrganizationId(Long argValue);

  /**
   * Sets the retail location id.
   * @param argValue the value
   */
  void setRetailLocationId(int argValue);

  /**
   * Sets the status.
   * @param argValue the value
   */
  void setStatus(String argValue);

  /**
   * Sets the token.
   * @param argValue the value
   */
  void setToken(String argValue);

  /**
   * Sets the workstation id.
   * @param argValue the value
   */
  void setWorkstationId(int argValue);

  /**
   * Sets the hash of the device secret.
   * @param argValue the value
   */
  void setSecretHash(String argValue);

  /**
   * Sets when the device secret expires.
   * @param argValue the value
   */
  void setSecretExpirationDate(Date argValue);
}
