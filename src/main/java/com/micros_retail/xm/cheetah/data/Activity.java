package com.micros_retail.xm.cheetah.data;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * Base of the activity shown in the main area of a screen.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "__typeName")
public abstract class Activity {

  private String _title;
  private String _message;
  private Menu _lineItemsMenuTree;
  private Menu _lineItemsSecondaryMenuTree;

  /** @return the title */
  public String getTitle() {
    return _title;
  }

  /** @param argTitle the title */
  public void setTitle(String argTitle) {
    _title = argTitle;
  }

  /** @return the message */
  public String getMessage() {
    return _message;
  }

  /** @param argMessage the message */
  public void setMessage(String argMessage) {
    _message = argMessage;
  }

  /** @return the line items menu tree */
  public Menu getLineItemsMenuTree() {
    return _lineItemsMenuTree;
  }

  /** @param argLineItemsMenuTree the line items menu tree */
  public void setLineItemsMenuTree(Menu argLineItemsMenuTree) {
    _lineItemsMenuTree = argLineItemsMenuTree;
  }

  /** @return the line items secondary menu tree */
  public Menu getLineItemsSecondaryMenuTree() {
    return _lineItemsSecondaryMenuTree;
  }

  /** @param argLineItemsSecondaryMenuTree the line items secondary menu tree */
  public void setLineItemsSecondaryMenuTree(Menu argLineItemsSecondaryMenuTree) {
    _lineItemsSecondaryMenuTree = argLineItemsSecondaryMenuTree;
  }

}
