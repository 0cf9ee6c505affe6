package dtv.pos.common;

/**
 * The statuses a transaction ends with.
 */
public enum TransactionStatus {
  /** The transaction was completed. */
  COMPLETE,
  /** The transaction was canceled. */
  CANCEL;

  /**
   * Gets the status code stored on the transaction.
   *
   * @return the code
   */
  public String getName() {
    return name();
  }
}
