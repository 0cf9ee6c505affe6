package dtv.data2.access.pm;

/**
 * Whether a data source can be reached.
 */
public enum PersistenceManagerStatus {
  /** The data source answers. */
  ONLINE,
  /** The data source cannot be reached or was taken offline. */
  OFFLINE
}
