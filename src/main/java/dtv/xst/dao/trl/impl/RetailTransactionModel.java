package dtv.xst.dao.trl.impl;

import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trn.impl.PosTransactionModel;

/**
 * The model class of retail transactions.
 */
public class RetailTransactionModel
    extends PosTransactionModel {

  /** Constructs a new retail transaction model. */
  public RetailTransactionModel() {
    super(IRetailTransaction.class);
  }
}
