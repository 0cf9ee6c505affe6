package dtv.pos.iframework.form;

/**
 * The areas of the screen a form can be shown in.
 */
public enum FormLocationType {
  /** The transaction list area. */
  TRANSACTION_LIST_AREA,
  /** A pop-up panel over the screen. */
  POPUP_VIEW_PANEL,
  /** The multi-purpose view. */
  MULTI_PURPOSE_VIEW,
  /** The message area. */
  MESSAGE_AREA,
  /** The transaction list area of the customer display. */
  CUSTOMER_TRANSACTION_LIST_AREA;
}
