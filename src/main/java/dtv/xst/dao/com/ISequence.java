package dtv.xst.dao.com;

import dtv.data2.access.IDataModel;

/**
 * The data object of the current value of a sequence.
 */
public interface ISequence
    extends IDataModel {

  /** @return the sequence number */
  long getSequenceNumber();

  /**
   * Sets the sequence number.
   * @param argValue the value
   */
  void setSequenceNumber(long argValue);
}
