package dtv.xst.daocommon;

import java.util.Objects;

/**
 * The plain {@link IHierarchyItem}. Two items are equal when organization, level and value are.
 */
public class HierarchyItem
    implements IHierarchyItem {

  /** The level code of stores. */
  public static final String STORE_LEVEL = "STORE";

  private final Long _organizationId;
  private final String _levelCode;
  private final String _levelValue;

  /**
   * Constructs a <code>HierarchyItem</code>.
   * @param argOrganizationId the organization id
   * @param argLevelCode the level code
   * @param argLevelValue the value at the level
   */
  public HierarchyItem(Long argOrganizationId, String argLevelCode, String argLevelValue) {
    _organizationId = argOrganizationId;
    _levelCode = argLevelCode;
    _levelValue = argLevelValue;
  }

  /**
   * Makes the node of a store.
   * @param argOrganizationId the organization id
   * @param argRetailLocationId the store number
   * @return the node
   */
  public static IHierarchyItem makeStoreNode(Long argOrganizationId, Integer argRetailLocationId) {
    return new HierarchyItem(argOrganizationId, STORE_LEVEL, String.valueOf(argRetailLocationId));
  }

  @Override
  public boolean equals(Object argOther) {
    if (!(argOther instanceof HierarchyItem)) {
      return false;
    }
    HierarchyItem other = (HierarchyItem) argOther;
    return Objects.equals(_organizationId, other._organizationId) && Objects.equals(_levelCode, other._levelCode)
        && Objects.equals(_levelValue, other._levelValue);
  }

  @Override
  public String getLevelCode() {
    return _levelCode;
  }

  @Override
  public String getLevelValue() {
    return _levelValue;
  }

  /** @return the organization id */
  public Long getOrganizationId() {
    return _organizationId;
  }

  @Override
  public int hashCode() {
    return Objects.hash(_organizationId, _levelCode, _levelValue);
  }

  @Override
  public String toString() {
    return _levelCode + ":" + _levelValue;
  }
}
