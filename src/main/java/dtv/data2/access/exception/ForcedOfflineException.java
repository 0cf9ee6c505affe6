package dtv.data2.access.exception;

/**
 * The cause recorded for a data source that was taken offline on purpose (for instance while its
 * database is being restored), as opposed to one that failed.
 */
public class ForcedOfflineException
    extends Exception {

  private static final long serialVersionUID = 1L;

  /**
   * Constructs a <code>ForcedOfflineException</code>.
   * @param argMessage why the data source was taken offline
   */
  public ForcedOfflineException(String argMessage) {
    super(argMessage);
  }
}
