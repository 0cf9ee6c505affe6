package dtv.xst.dao.itm;

import dtv.data2.access.IDataModel;

/**
 * The data object of a level of the merchandise hierarchy.
 */
public interface IMerchHierarchyLevel
    extends IDataModel {

  /** @return the level code */
  String getLevelCode();
}
