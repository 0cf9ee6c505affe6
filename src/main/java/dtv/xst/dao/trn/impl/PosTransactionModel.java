package dtv.xst.dao.trn.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.trn.IPosTransaction;

/**
 * The model class of POS transactions; its id is a {@link dtv.xst.dao.trn.PosTransactionId}.
 */
public class PosTransactionModel
    extends AbstractDataModelImpl {

  /** Constructs a new transaction model. */
  public PosTransactionModel() {
    super(IPosTransaction.class);
  }

  /**
   * Constructs a new transaction model of a given transaction type.
   * @param argInterface the transaction interface
   */
  protected PosTransactionModel(Class<? extends IPosTransaction> argInterface) {
    super(argInterface);
  }
}
