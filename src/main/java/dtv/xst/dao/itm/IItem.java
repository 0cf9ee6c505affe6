package dtv.xst.dao.itm;

import dtv.data2.access.IDataModel;

/**
 * The data object of an item.
 */
public interface IItem
    extends IDataModel {

  /** @return the selling options of the item */
  IItemOptions getOptions();
}
