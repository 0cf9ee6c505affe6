package dtv.xst.daocommon;

/**
 * A node of the organization hierarchy: a level (such as STORE) and the value at that level.
 */
public interface IHierarchyItem {

  /** @return the level code */
  String getLevelCode();

  /** @return the value at the level */
  String getLevelValue();
}
