package dtv.data2.access;

/**
 * Thrown when none of the data sources an operation may use is available.
 */
public class DataSourceUnavailableException
    extends RuntimeException {

  private static final long serialVersionUID = 1L;

  /**
   * Constructs a <code>DataSourceUnavailableException</code>.
   * @param argMessage the message
   * @param argCause the failure of the last data source tried, or <code>null</code>
   */
  public DataSourceUnavailableException(String argMessage, Throwable argCause) {
    super(argMessage, argCause);
  }
}
