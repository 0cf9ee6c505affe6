package dtv.data2.access.pm;

/**
 * One data source that a persistence manager (PM) type stores to, in the order it is tried.
 */
public class PmStrategyInfo {

  private final String _pmType;
  private final String _dataSourceName;

  /**
   * Constructs a <code>PmStrategyInfo</code>.
   * @param argPmType the PM type
   * @param argDataSourceName the data source name
   */
  public PmStrategyInfo(String argPmType, String argDataSourceName) {
    _pmType = argPmType;
    _dataSourceName = argDataSourceName;
  }

  /** @return the data source name */
  public String getDataSourceName() {
    return _dataSourceName;
  }

  /** @return the PM type */
  public String getPmType() {
    return _pmType;
  }

  @Override
  public String toString() {
    return _pmType + "->" + _dataSourceName;
  }
}
