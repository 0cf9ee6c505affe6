package dtv.hardware.types;

import dtv.pos.iframework.event.IXstEventType;

/**
 * Event types of input that reaches the application from devices.
 */
public enum InputType
    implements IXstEventType {

  /** An item barcode was scanned. */
  INPUT_ITEM_SCAN,
  /** A card was swiped. */
  INPUT_MSR_SWIPE,
  /** A card swipe could not be read. */
  INPUT_MSR_ERROR,
  /** A check was read. */
  INPUT_MICR_READ,
  /** A signature was captured. */
  INPUT_SIGNATURE,
  /** The client asks to launch an external application. */
  INPUT_CHEETAH_EXT_APP;

  /** {@inheritDoc} */
  @Override
  public String getName() {
    return name();
  }
}
