package com.micros.xstore.config.form;

/**
 * The screen area a form is shown in.
 */
public enum FormTypeEnum {
  TRANSACTION_LIST_AREA, POPUP_VIEW_PANEL, MULTI_PURPOSE_VIEW, MESSAGE_AREA, CUSTOMER_TRANSACTION_LIST_AREA;
}
