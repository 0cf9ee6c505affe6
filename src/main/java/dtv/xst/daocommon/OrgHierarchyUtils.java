package dtv.xst.daocommon;

import dtv.data2.access.*;

import java.util.*;

/**
 * Walks the organization hierarchy stored in the database (query ORG_HIERARCHY_PARENT) from a
 * node up to the root node <code>*:*</code>.
 */
public final class OrgHierarchyUtils {

  /** The level code and value of the root of the hierarchy. */
  public static final String ROOT = "*";

  private static final IQueryKey<IQueryResult> ORG_HIERARCHY_PARENT =
      new QueryKey<>("ORG_HIERARCHY_PARENT", IQueryResult.class);

  private OrgHierarchyUtils() {
  }

  /**
   * Returns a node and its ancestors, from the root down to the node (most general first).
   * @param argNode the node
   * @return the nodes
   */
  public static List<IHierarchyItem> getOrganizationHierarchy(IHierarchyItem argNode) {
    Long org = (argNode instanceof HierarchyItem) ? ((HierarchyItem) argNode).getOrganizationId() : null;
    LinkedList<IHierarchyItem> result = new LinkedList<>();
    Set<String> seen = new HashSet<>();
    IHierarchyItem node = argNode;
    while ((node != null) && !ROOT.equals(node.getLevelCode()) && seen.add(node.toString())) {
      result.addFirst(node);
      Map<String, Object> params = new HashMap<>();
      if (org != null) {
        params.put("argOrganizationId", org);
      }
      params.put("argLevelCode", node.getLevelCode());
      params.put("argLevelValue", node.getLevelValue());
      List<IQueryResult> parents = DataFactory.getObjectByQueryNoThrow(ORG_HIERARCHY_PARENT, params);
      node = parents.isEmpty() ? null : new HierarchyItem(org, String.valueOf(parents.get(0).get("parentCode")),
          String.valueOf(parents.get(0).get("parentValue")));
    }
    result.addFirst(new HierarchyItem(org, ROOT, ROOT));
    return result;
  }
}
