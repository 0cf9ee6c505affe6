package com.micros_retail.xm.cheetah.data.field;

import com.micros_retail.xm.cheetah.data.ListData;
import com.micros_retail.xm.cheetah.data.Menu;

/**
 * A list to choose from; the value holds the ids of the selected items.
 */
public class ListField extends InputField {

  private ListData _listData;
  private Menu _listItemMenu;

  /** @return the list data */
  public ListData getListData() {
    return _listData;
  }

  /** @param argListData the list data */
  public void setListData(ListData argListData) {
    _listData = argListData;
  }

  /** @return the list item menu */
  public Menu getListItemMenu() {
    return _listItemMenu;
  }

  /** @param argListItemMenu the list item menu */
  public void setListItemMenu(Menu argListItemMenu) {
    _listItemMenu = argListItemMenu;
  }

}
