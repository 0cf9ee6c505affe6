package com.micros_retail.xm.cheetah.data;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.List;

/**
 * Base of what the user interacts with on a screen: prompts and forms.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "__typeName")
public abstract class Interaction {

  private String _title;
  private String _description;
  private DisplayAs _displayAs;
  private Action _theAcceptAction;
  private Action _theCancelAction;
  private List<Action> _actionsExceptCancel;

  /** @return the title */
  public String getTitle() {
    return _title;
  }

  /** @param argTitle the title */
  public void setTitle(String argTitle) {
    _title = argTitle;
  }

  /** @return the description */
  public String getDescription() {
    return _description;
  }

  /** @param argDescription the description */
  public void setDescription(String argDescription) {
    _description = argDescription;
  }

  /** @return the display as */
  public DisplayAs getDisplayAs() {
    return _displayAs;
  }

  /** @param argDisplayAs the display as */
  public void setDisplayAs(DisplayAs argDisplayAs) {
    _displayAs = argDisplayAs;
  }

  /** @return the the accept action */
  public Action getTheAcceptAction() {
    return _theAcceptAction;
  }

  /** @param argTheAcceptAction the the accept action */
  public void setTheAcceptAction(Action argTheAcceptAction) {
    _theAcceptAction = argTheAcceptAction;
  }

  /** @return the the cancel action */
  public Action getTheCancelAction() {
    return _theCancelAction;
  }

  /** @param argTheCancelAction the the cancel action */
  public void setTheCancelAction(Action argTheCancelAction) {
    _theCancelAction = argTheCancelAction;
  }

  /** @return the actions except cancel */
  public List<Action> getActionsExceptCancel() {
    return _actionsExceptCancel;
  }

  /** @param argActionsExceptCancel the actions except cancel */
  public void setActionsExceptCancel(List<Action> argActionsExceptCancel) {
    _actionsExceptCancel = argActionsExceptCancel;
  }

  /** How an interaction is shown. */
  public enum DisplayAs {
    NORMAL, MODAL, FULLSCREEN;
  }

}
