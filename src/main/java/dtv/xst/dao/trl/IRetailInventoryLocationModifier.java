package dtv.xst.dao.trl;

import dtv.data2.access.IDataModel;

import java.math.BigDecimal;

/**
 * The data object of the inventory location a sale line moves stock from or to.
 */
public interface IRetailInventoryLocationModifier
    extends IDataModel {

  /** @return the action code */
  String getActionCode();

  /** @return the destination bucket id */
  String getDestinationBucketId();

  /** @return the destination location id */
  String getDestinationLocationId();

  /** @return the item id */
  String getItemId();

  /** @return the modifier sequence */
  int getModifierSequence();

  /** @return the quantity */
  BigDecimal getQuantity();

  /** @return the source bucket id */
  String getSourceBucketId();

  /** @return the source location id */
  String getSourceLocationId();

  /** @return the void */
  boolean getVoid();
}
