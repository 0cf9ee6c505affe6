package dtv.hardware.custdisplay;

import dtv.pos.framework.scope.ValueKey;
import dtv.xst.dao.trl.ISaleReturnLineItem;

/**
 * Shows the items queued for a customer display, one at a time, on the display's own thread.
 */
public interface IBufferedDisplayCallback {

  /** Queued to blank the display. */
  Object CLEAR_REQUEST = new Object();

  /**
   * Shows an item.
   *
   * @param argItem the item (text, a formattable, a model change event, or {@link #CLEAR_REQUEST})
   * @return true if the display changed
   */
  boolean display(Object argItem);

  /** Keys of the values a customer display keeps in the transaction scope. */
  interface IDtvCustDisplayDevice {
    /** The line item the customer display shows. */
    ValueKey<ISaleReturnLineItem> CURRENT_CUST_DISPLAY_LINE_ITEM =
        new ValueKey<>(ISaleReturnLineItem.class, "CURRENT_CUST_DISPLAY_LINE_ITEM");
  }
}
