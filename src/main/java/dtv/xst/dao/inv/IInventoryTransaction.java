package dtv.xst.dao.inv;

import dtv.xst.dao.trn.IPosTransaction;

/**
 * The data object of an inventory transaction.
 */
public interface IInventoryTransaction
    extends IPosTransaction {

  /** @return the inventory document */
  IInventoryDocument getInventoryDocument();
}
