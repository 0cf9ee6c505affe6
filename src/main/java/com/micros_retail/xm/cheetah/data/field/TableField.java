package com.micros_retail.xm.cheetah.data.field;

import com.micros_retail.xm.cheetah.data.Menu;
import com.micros_retail.xm.cheetah.data.TableData;

/**
 * A table to choose cells from.
 */
public class TableField extends InputField {

  private TableData _tableData;
  private Menu _listItemMenu;

  /** @return the table data */
  public TableData getTableData() {
    return _tableData;
  }

  /** @param argTableData the table data */
  public void setTableData(TableData argTableData) {
    _tableData = argTableData;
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
