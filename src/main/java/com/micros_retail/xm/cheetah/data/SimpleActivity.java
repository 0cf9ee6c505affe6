package com.micros_retail.xm.cheetah.data;

/**
 * An activity showing a list.
 */
public class SimpleActivity extends Activity {

  private ListData _listData;

  /** @return the list data */
  public ListData getListData() {
    return _listData;
  }

  /** @param argListData the list data */
  public void setListData(ListData argListData) {
    _listData = argListData;
  }

}
