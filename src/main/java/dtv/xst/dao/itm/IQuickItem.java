package dtv.xst.dao.itm;

import dtv.data2.access.IDataModel;

/**
 * The data object of an item of the quick items tree.
 */
public interface IQuickItem
    extends IDataModel {

  /** @return the description */
  String getDescription();

  /** @return the image url */
  String getImageUrl();

  /** @return the item id */
  String getItemId();

  /** @return the parent id */
  String getParentId();

  /** @return the parent item */
  boolean isParentItem();

  /** @return the sort order */
  Integer getSortOrder();

  /**
   * Sets the description.
   * @param argValue the value
   */
  void setDescription(String argValue);

  /**
   * Sets the image url.
   * @param argValue the value
   */
  void setImageUrl(String argValue);

  /**
   * Sets the parent id.
   * @param argValue the value
   */
  void setParentId(String argValue);

  /**
   * Sets the parent item.
   * @param argValue the value
   */
  void setParentItem(boolean argValue);

  /**
   * Sets the sort order.
   * @param argValue the value
   */
  void setSortOrder(Integer argValue);
}
