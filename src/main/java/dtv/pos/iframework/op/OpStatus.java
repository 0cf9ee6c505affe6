package dtv.pos.iframework.op;

/**
 * The status of an operation response: whether the operation is finished and whether the chain
 * stops to wait for the next event.
 */
public enum OpStatus {

  /** The operation is finished; the chain goes on with the next operation. */
  COMPLETE(true, false, false),
  /** The operation is finished; the chain waits for the next event before it goes on. */
  COMPLETE_HALT(true, true, false),
  /** The operation is not finished; it is run again. */
  INCOMPLETE(false, false, false),
  /** The operation is not finished; it is run again with the next event. */
  INCOMPLETE_HALT(false, true, false),
  /** The operation failed; the chain stops. */
  ERROR_HALT(false, true, true);

  private final boolean _complete;
  private final boolean _halt;
  private final boolean _error;

  private OpStatus(boolean argComplete, boolean argHalt, boolean argError) {
    _complete = argComplete;
    _halt = argHalt;
    _error = argError;
  }

  /**
   * Tells whether the operation is finished.
   *
   * @return <code>true</code> if finished
   */
  public boolean isComplete() {
    return _complete;
  }

  /**
   * Tells whether the chain waits for the next event.
   *
   * @return <code>true</code> if the chain halts
   */
  public boolean isHalt() {
    return _halt;
  }

  /**
   * Tells whether the operation failed.
   *
   * @return <code>true</code> on error
   */
  public boolean isError() {
    return _error;
  }
}
