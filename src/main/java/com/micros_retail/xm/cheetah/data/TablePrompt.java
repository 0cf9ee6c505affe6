package com.micros_retail.xm.cheetah.data;

import java.util.List;

/**
 * A prompt asking for a choice from a table.
 */
public class TablePrompt extends Prompt {

  private SimpleTableData _tableData;
  private List<Action> _tableRelatedActions;

  /** @return the table data */
  public SimpleTableData getTableData() {
    return _tableData;
  }

  /** @param argTableData the table data */
  public void setTableData(SimpleTableData argTableData) {
    _tableData = argTableData;
  }

  /** @return the table related actions */
  public List<Action> getTableRelatedActions() {
    return _tableRelatedActions;
  }

  /** @param argTableRelatedActions the table related actions */
  public void setTableRelatedActions(List<Action> argTableRelatedActions) {
    _tableRelatedActions = argTableRelatedActions;
  }

}
