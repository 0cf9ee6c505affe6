package dtv.data2.access.status;

import java.util.Map;

/**
 * Told when the number of offline data sources changes.
 */
public interface IOfflineCountListener {

  /**
   * Receives the new offline counts.
   * @param argOfflineCountMap the number of offline data sources by network scope
   */
  void notifyNewCount(Map<String, Integer> argOfflineCountMap);
}
