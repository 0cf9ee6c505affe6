package dtv.xst.dao.itm;

import dtv.data2.access.IDataModel;

/**
 * The data object of the selling options of an item.
 */
public interface IItemOptions
    extends IDataModel {

  /** @return the number of decimals of the quantity (0 for whole units) */
  int getQtyScale();

  /** @return the unit of measure code */
  String getUnitOfMeasureCode();

  /** @return the selling group id */
  String getSellingGroupId();
}
