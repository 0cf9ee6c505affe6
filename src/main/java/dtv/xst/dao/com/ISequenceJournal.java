package dtv.xst.dao.com;

import dtv.data2.access.IDataModel;

import java.util.Date;

/**
 * The data object of a journal entry of an issued sequence value.
 */
public interface ISequenceJournal
    extends IDataModel {

  /**
   * Sets the organization id.
   * @param argValue the value
   */
  void setOrganizationId(Long argValue);

  /**
   * Sets the retail location id.
   * @param argValue the value
   */
  void setRetailLocationId(Long argValue);

  /**
   * Sets the sequence id.
   * @param argValue the value
   */
  void setSequenceId(String argValue);

  /**
   * Sets the sequence mode.
   * @param argValue the value
   */
  void setSequenceMode(String argValue);

  /**
   * Sets the sequence timestamp.
   * @param argValue the value
   */
  void setSequenceTimestamp(Date argValue);

  /**
   * Sets the sequence value.
   * @param argValue the value
   */
  void setSequenceValue(String argValue);

  /**
   * Sets the workstation id.
   * @param argValue the value
   */
  void setWorkstationId(Long argValue);
}
