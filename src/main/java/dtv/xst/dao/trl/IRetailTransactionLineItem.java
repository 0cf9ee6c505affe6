package dtv.xst.dao.trl;

import dtv.data2.access.IDataModel;
import dtv.event.EventEnum;
import dtv.xst.dao.trn.IPosTransaction;

import java.util.Date;

/**
 * The data object of a line item of a retail transaction.
 */
public interface IRetailTransactionLineItem
    extends IDataModel {

  /** The event posted when the void flag of a line item is set. */
  EventEnum SET_VOID = new EventEnum("setVoid");

  /** @return the business date */
  Date getBusinessDate();

  /** @return the line item status code */
  String getLineItemStatusCode();

  /** @return the line item type code */
  String getLineItemTypeCode();

  /** @return the retail location id */
  long getRetailLocationId();

  /** @return the retail transaction line item sequence */
  int getRetailTransactionLineItemSequence();

  /** @return the t log sequence */
  int getTLogSequence();

  /** @return the transaction sequence */
  long getTransactionSequence();

  /** @return the void */
  boolean getVoid();

  /**
   * Sets the void flag; posts {@link #SET_VOID} when changes are posted.
   * @param argValue the value
   */
  void setVoid(boolean argValue);

  /** @return the workstation id */
  long getWorkstationId();

  /** @return the transaction this line belongs to */
  IPosTransaction getParentTransaction();

  /**
   * Sets the position of this line in the transaction log.
   * @param argValue the value
   */
  void setTLogSequence(int argValue);
}
