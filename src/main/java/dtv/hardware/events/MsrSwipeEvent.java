package dtv.hardware.events;

import dtv.hardware.msr.MsrSwipe;
import dtv.hardware.types.InputType;

/**
 * A card was swiped.
 */
public class MsrSwipeEvent
    extends AbstractHardwareInputEvent {

  /**
   * Constructor.
   *
   * @param argInput the input
   */
  public MsrSwipeEvent(MsrSwipe argInput) {
    super(InputType.INPUT_MSR_SWIPE, argInput);
  }
}
