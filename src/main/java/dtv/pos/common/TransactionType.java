package dtv.pos.common;

import dtv.pos.iframework.ITransactionType;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.trn.IPostVoidTransaction;

/**
 * The kinds of transaction, known by the type code stored on each transaction.
 *
 * @param <T> the interface of the transactions of the type
 */
public final class TransactionType<T extends IPosTransaction>
    implements ITransactionType<T> {

  /** A sale (or return) of items. */
  public static final TransactionType<IRetailTransaction> RETAIL_SALE = new TransactionType<>("RETAIL_SALE");
  /** The void of an earlier transaction. */
  public static final TransactionType<IPostVoidTransaction> POST_VOID = new TransactionType<>("POST_VOID");
  /** A movement of tenders (till counts, pickups, loans). */
  public static final TransactionType<IPosTransaction> TENDER_CONTROL = new TransactionType<>("TENDER_CONTROL");
  /** The start of training mode. */
  public static final TransactionType<IPosTransaction> TRAINING_MODE_ENTRY = new TransactionType<>("TRAINING_MODE_ENTRY");
  /** The end of training mode. */
  public static final TransactionType<IPosTransaction> TRAINING_MODE_EXIT = new TransactionType<>("TRAINING_MODE_EXIT");
  /** The opening of a register for the business day. */
  public static final TransactionType<IPosTransaction> WORKSTATION_BEGIN_DAY = new TransactionType<>("WORKSTATION_BEGIN_DAY");
  /** The closing of a register at the end of the business day. */
  public static final TransactionType<IPosTransaction> WORKSTATION_END_DAY = new TransactionType<>("WORKSTATION_END_DAY");

  private final String _name;

  private TransactionType(String argName) {
    _name = argName;
  }

  @Override
  public String getName() {
    return _name;
  }

  @Override
  public boolean matches(IPosTransaction argTransaction) {
    return (argTransaction != null) && _name.equals(argTransaction.getTransactionTypeCode());
  }

  @Override
  public String toString() {
    return _name;
  }
}
