package dtv.data2.access;

import dtv.xst.daocommon.HierarchyItem;
import dtv.xst.daocommon.IHierarchyItem;
import dtv.xst.daocommon.OrgHierarchyUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Ranks the configuration path elements that apply to a workstation, for choosing among data that
 * is keyed by configuration path: the more specific the element, the higher its priority. The
 * elements are the organization hierarchy nodes of the store, from the root (lowest) to the store,
 * written <code>LEVEL:VALUE</code>, and then the workstation, written <code>WKSTN:ID</code>
 * (highest).
 */
public final class ConfigKeyedDataFilter {

  private ConfigKeyedDataFilter() {
  }

  /**
   * Returns the configuration path elements of a workstation with their priorities.
   * @param argWorkstationId the workstation id
   * @return a new, mutable map of element to priority
   */
  public static Map<String, Integer> getPrioritizedConfigPathElements(Long argWorkstationId) {
    Long org = Long.getLong("dtv.location.organizationId");
    Integer store = Integer.getInteger("dtv.location.storeNumber");
    Map<String, Integer> result = new HashMap<>();
    int priority = 0;
    if (store != null) {
      List<IHierarchyItem> nodes = OrgHierarchyUtils.getOrganizationHierarchy(HierarchyItem.makeStoreNode(org, store));
      for (IHierarchyItem node : nodes) {
        result.put(node.getLevelCode() + ":" + node.getLevelValue(), priority++ );
      }
    }
    if (argWorkstationId != null) {
      result.put("WKSTN:" + argWorkstationId, priority);
    }
    return result;
  }
}
