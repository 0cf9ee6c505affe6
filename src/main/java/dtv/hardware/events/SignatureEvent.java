package dtv.hardware.events;

import dtv.hardware.sigcap.ISignature;
import dtv.hardware.types.InputType;

/**
 * A signature was captured.
 */
public class SignatureEvent
    extends AbstractHardwareInputEvent {

  /**
   * Constructor.
   *
   * @param argInput the input
   */
  public SignatureEvent(ISignature argInput) {
    super(InputType.INPUT_SIGNATURE, argInput);
  }
}
