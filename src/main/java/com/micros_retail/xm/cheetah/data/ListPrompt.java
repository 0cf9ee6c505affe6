package com.micros_retail.xm.cheetah.data;

import java.util.List;

/**
 * A prompt asking for a choice from a list.
 */
public class ListPrompt extends Prompt {

  private ListData _listPromptData;
  private int[] _selectedRowIndicies;
  private List<Action> _listRelatedActions;

  /** @return the list prompt data */
  public ListData getListPromptData() {
    return _listPromptData;
  }

  /** @param argListPromptData the list prompt data */
  public void setListPromptData(ListData argListPromptData) {
    _listPromptData = argListPromptData;
  }

  /** @return the selected row indicies */
  public int[] getSelectedRowIndicies() {
    return _selectedRowIndicies;
  }

  /** @param argSelectedRowIndicies the selected row indicies */
  public void setSelectedRowIndicies(int[] argSelectedRowIndicies) {
    _selectedRowIndicies = argSelectedRowIndicies;
  }

  /** @return the list related actions */
  public List<Action> getListRelatedActions() {
    return _listRelatedActions;
  }

  /** @param argListRelatedActions the list related actions */
  public void setListRelatedActions(List<Action> argListRelatedActions) {
    _listRelatedActions = argListRelatedActions;
  }

}
