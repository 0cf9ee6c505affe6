package dtv.xst.dao.trl;

import dtv.event.EventEnum;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.trn.IPosTransaction;

/**
 * The data object of a retail (sale) transaction.
 */
public interface IRetailTransaction
    extends IPosTransaction {

  /** The event posted when the customer party of a transaction is set. */
  EventEnum SET_CUSTOMERPARTY = new EventEnum("setCustomerParty");

  /** @return the customer party */
  IParty getCustomerParty();

  /**
   * Sets the customer party; posts {@link #SET_CUSTOMERPARTY} when changes are posted.
   * @param argValue the party, or <code>null</code> to remove the customer
   */
  void setCustomerParty(IParty argValue);
}
