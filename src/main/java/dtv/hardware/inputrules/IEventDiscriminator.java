package dtv.hardware.inputrules;

import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.hardware.IInput;

/**
 * Turns raw device input into the application event it stands for.
 */
public interface IEventDiscriminator {

  /**
   * Translates input by all input rules.
   *
   * @param argInput the input
   * @return the event, or null if the input means nothing
   */
  IXstEvent translateEvent(IInput argInput);

  /**
   * Translates input by the input rules of some input types.
   *
   * @param argInput the input
   * @param argExpectedTypes the input types whose rules may apply; null for all
   * @return the event, or null if the input means nothing
   */
  IXstEvent translateEvent(IInput argInput, Object[] argExpectedTypes);
}
