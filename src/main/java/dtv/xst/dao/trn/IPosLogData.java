package dtv.xst.dao.trn;

import dtv.data2.access.IDataModel;

/**
 * The data object of the POS log of a transaction.
 */
public interface IPosLogData
    extends IDataModel {

  /** @return the poslog data */
  String getPoslogData();

  /**
   * Sets the poslog data.
   * @param argValue the value
   */
  void setPoslogData(String argValue);
}
