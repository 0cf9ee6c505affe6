package dtv.hardware.events;

import dtv.hardware.msr.MsrSwipe;
import dtv.hardware.types.InputType;

/**
 * A card swipe could not be read.
 */
public class MsrErrorEvent
    extends AbstractHardwareInputEvent {

  /**
   * Constructor.
   *
   * @param argInput the input
   */
  public MsrErrorEvent(MsrSwipe argInput) {
    super(InputType.INPUT_MSR_ERROR, argInput);
  }
}
