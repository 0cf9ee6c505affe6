package dtv.hardware.events;

import dtv.hardware.micr.MicrRead;
import dtv.hardware.types.InputType;

/**
 * A check was read.
 */
public class MicrReadEvent
    extends AbstractHardwareInputEvent {

  /**
   * Constructor.
   *
   * @param argInput the input
   */
  public MicrReadEvent(MicrRead argInput) {
    super(InputType.INPUT_MICR_READ, argInput);
  }
}
