package dtv.xst.dao.trl;

import dtv.event.EventEnum;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.trn.IPosTransaction;

/**
 * The data object of a retail (sale) transaction.
 */
public interface IRetailTransaction
    extends IPosTransaction {

  /** The event posted when set customerparty. */
  EventEnum SET_CUSTOMERPARTY = new EventEnum("set_customerparty");

  /** @return the customer party */
  IParty getCustomerParty();
}
