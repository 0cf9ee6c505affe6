package dtv.xst.dao.ctl;

import dtv.data2.access.IDataModel;

/**
 * The data object of a mobile POS server of a store.
 */
public interface IMobileServer
    extends IDataModel {

  /** @return the alias */
  String getAlias();

  /** @return the hostname */
  String getHostname();

  /** @return the port */
  int getPort();

  /** @return the wkstn range end */
  int getWkstnRangeEnd();

  /** @return the wkstn range start */
  int getWkstnRangeStart();

  /**
   * Sets the alias.
   * @param argValue the value
   */
  void setAlias(String argValue);

  /**
   * Sets the hostname.
   * @param argValue the value
   */
  void setHostname(String argValue);

  /**
   * Sets the port.
   * @param argValue the value
   */
  void setPort(int argValue);

  /**
   * Sets the wkstn range end.
   * @param argValue the value
   */
  void setWkstnRangeEnd(int argValue);

  /**
   * Sets the wkstn range start.
   * @param argValue the value
   */
  void setWkstnRangeStart(int argValue);
}
