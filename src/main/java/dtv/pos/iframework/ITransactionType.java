package dtv.pos.iframework;

import dtv.xst.dao.trn.IPosTransaction;

/**
 * A kind of transaction, known by its type code.
 *
 * @param <T> the interface of the transactions of this type
 */
public interface ITransactionType<T extends IPosTransaction> {

  /**
   * Gets the transaction type code.
   *
   * @return the code
   */
  String getName();

  /**
   * Tells whether a transaction is of this type.
   *
   * @param argTransaction the transaction
   * @return <code>true</code> if the transaction has this type code
   */
  boolean matches(IPosTransaction argTransaction);
}
