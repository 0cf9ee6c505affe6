package com.micros_retail.xm.cheetah.data.field;

import com.micros_retail.xm.cheetah.data.Action;
import com.micros_retail.xm.cheetah.data.Element;
import com.micros_retail.xm.cheetah.data.ListData;

import java.util.ArrayList;
import java.util.List;

/**
 * A field showing several lists under one header.
 */
public class GroupedListsField extends Field {

  private Element _header;
  private List<ListData> _listDatas = new ArrayList<>();
  private Action _selectListItemAction;

  /** @return the header */
  public Element getHeader() {
    return _header;
  }

  /** @param argHeader the header */
  public void setHeader(Element argHeader) {
    _header = argHeader;
  }

  /** @return the list datas */
  public List<ListData> getListDatas() {
    return _listDatas;
  }

  /** @param argListDatas the list datas */
  public void setListDatas(List<ListData> argListDatas) {
    _listDatas = argListDatas;
  }

  /** @return the select list item action */
  public Action getSelectListItemAction() {
    return _selectListItemAction;
  }

  /** @param argSelectListItemAction the select list item action */
  public void setSelectListItemAction(Action argSelectListItemAction) {
    _selectListItemAction = argSelectListItemAction;
  }

}
