package dtv.hardware.events;

import dtv.pos.iframework.hardware.IInput;
import dtv.hardware.types.InputType;

/**
 * An item barcode was scanned (or other input taken as an item entry).
 */
public class ItemScanEvent
    extends AbstractHardwareInputEvent {

  /**
   * Constructor.
   *
   * @param argInput the input
   */
  public ItemScanEvent(IInput argInput) {
    super(InputType.INPUT_ITEM_SCAN, argInput);
  }
}
