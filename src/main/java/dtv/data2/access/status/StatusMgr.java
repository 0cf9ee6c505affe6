package dtv.data2.access.status;

import dtv.data2.access.datasource.DataSourceDescriptor;
import dtv.data2.access.datasource.DataSourceFactory;
import dtv.data2.access.exception.ForcedOfflineException;
import dtv.data2.access.pm.PersistenceManagerStatus;

import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Keeps, in memory, whether each data source is online and why it went offline. A data source
 * counts as online until an attempt to reach it fails. Listeners hear of every change of the
 * offline counts.
 */
public final class StatusMgr {

  private static final Logger _logger = LogManager.getLogger(StatusMgr.class);
  private static final StatusMgr INSTANCE = new StatusMgr();

  private final Map<String, Throwable> _offline = new ConcurrentHashMap<>();
  private final List<IOfflineCountListener> _listeners = new CopyOnWriteArrayList<>();

  private StatusMgr() {
  }

  /** @return the status manager */
  public static StatusMgr getInstance() {
    return INSTANCE;
  }

  /**
   * Raises an alert about a failing data source.
   * @param argDataSource the data source
   * @param argMessage what failed
   */
  public static void issueDataSourceFailureAlert(DataSourceDescriptor argDataSource, String argMessage) {
    _logger.error("DATA SOURCE ALERT [{}]: {}", (argDataSource == null) ? null : argDataSource.getName(),
        argMessage);
  }

  /**
   * Returns the status of a data source.
   * @param argName the data source name
   * @return ONLINE or OFFLINE
   */
  public PersistenceManagerStatus getDataSourceStatus(String argName) {
    return _offline.containsKey(argName) ? PersistenceManagerStatus.OFFLINE : PersistenceManagerStatus.ONLINE;
  }

  /**
   * Returns the number of enabled data sources taken offline on purpose.
   * @return the count
   */
  public int getForcedOfflineCount() {
    int count = 0;
    for (String name : enabledOffline()) {
      if (_offline.get(name) instanceof ForcedOfflineException) {
        count++ ;
      }
    }
    return count;
  }

  /**
   * Returns why a data source is offline.
   * @param argName the data source name
   * @return the cause, or <code>null</code> if it is online
   */
  public Throwable getOfflineCause(String argName) {
    return _offline.get(argName);
  }

  /**
   * Returns the number of enabled data sources that are offline.
   * @return the count
   */
  public int getOfflineCount() {
    return enabledOffline().size();
  }

  /**
   * Returns the number of enabled data sources of a network scope that are offline.
   * @param argNetworkScope LOCAL, LAN or WAN
   * @return the count
   */
  public int getOfflineCount(String argNetworkScope) {
    return getOfflineCounts().getOrDefault(argNetworkScope, 0);
  }

  /**
   * Tells whether a data source is online.
   * @param argName the data source name
   * @return <code>true</code> if online
   */
  public boolean isOnline(String argName) {
    return !_offline.containsKey(argName);
  }

  /**
   * Registers a listener of the offline counts.
   * @param argListener the listener
   */
  public void registerOfflineCountListener(IOfflineCountListener argListener) {
    _listeners.add(argListener);
  }

  /**
   * Records that a data source went offline.
   * @param argName the data source name
   * @param argCause the failure, or a {@link ForcedOfflineException} when taken offline on purpose
   */
  public void setOffline(String argName, Throwable argCause) {
    Throwable old = _offline.put(argName, (argCause == null) ? new Exception("offline") : argCause);
    if (old == null) {
      _logger.warn("data source [{}] is offline: {}", argName, argCause);
      fireCountChanged();
    }
  }

  /**
   * Records that a data source answered.
   * @param argName the data source name
   */
  public void setOnline(String argName) {
    if (_offline.remove(argName) != null) {
      _logger.info("data source [{}] is online", argName);
      fireCountChanged();
    }
  }

  private List<String> enabledOffline() {
    List<String> names = new ArrayList<>();
    for (String name : _offline.keySet()) {
      DataSourceDescriptor desc = DataSourceFactory.getInstance().getDataSourceDescriptor(name);
      if ((desc == null) || desc.isEnabled()) {
        names.add(name);
      }
    }
    return names;
  }

  private void fireCountChanged() {
    Map<String, Integer> counts = getOfflineCounts();
    for (IOfflineCountListener listener : _listeners) {
      try {
        listener.notifyNewCount(counts);
      }
      catch (RuntimeException ex) {
        _logger.warn("offline count listener failed", ex);
      }
    }
  }

  private Map<String, Integer> getOfflineCounts() {
    Map<String, Integer> counts = new HashMap<>();
    for (String name : enabledOffline()) {
      DataSourceDescriptor desc = DataSourceFactory.getInstance().getDataSourceDescriptor(name);
      String scope = (desc == null) ? "LOCAL" : desc.getNetworkScope();
      counts.merge(scope, 1, Integer::sum);
    }
    return counts;
  }
}
