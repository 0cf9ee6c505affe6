package dtv.xst.dao.ctl;

import dtv.data2.access.IDataModel;

import java.math.BigDecimal;
import java.util.Date;

/**
 * The data object of a transaction received from a device that worked offline.
 */
public interface IOfflinePOSTransaction
    extends IDataModel {

  /** @return the serialized data */
  byte[] getSerializedData();

  /**
   * Sets the customer email.
   * @param argValue the value
   */
  void setCustomerEmail(String argValue);

  /**
   * Sets the organization id.
   * @param argValue the value
   */
  void setOrganizationId(Long argValue);

  /**
   * Sets the processed flag.
   * @param argValue the value
   */
  void setProcessedFlag(boolean argValue);

  /**
   * Sets the retail location id.
   * @param argValue the value
   */
  void setRetailLocationId(int argValue);

  /**
   * Sets the sale items count.
   * @param argValue the value
   */
  void setSaleItemsCount(int argValue);

  /**
   * Sets the serialized data.
   * @param argValue the value
   */
  void setSerializedData(byte[] argValue);

  /**
   * Sets the timestamp end.
   * @param argValue the value
   */
  void setTimestampEnd(Date argValue);

  /**
   * Sets the trans total.
   * @param argValue the value
   */
  void setTransTotal(BigDecimal argValue);

  /**
   * Sets the uuid.
   * @param argValue the value
   */
  void setUuid(String argValue);

  /**
   * Sets the workstation id.
   * @param argValue the value
   */
  void setWorkstationId(int argValue);
}
