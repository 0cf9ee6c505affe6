package dtv.ipc;

/**
 * Thrown when an IPC call fails.
 */
public class IPCException
    extends RuntimeException {

  private static final long serialVersionUID = 1L;

  /**
   * Constructs an <code>IPCException</code>.
   *
   * @param argMessage the message
   */
  public IPCException(String argMessage) {
    super(argMessage);
  }

  /**
   * Constructs an <code>IPCException</code>.
   *
   * @param argMessage the message
   * @param argCause the cause
   */
  public IPCException(String argMessage, Throwable argCause) {
    super(argMessage, argCause);
  }
}
