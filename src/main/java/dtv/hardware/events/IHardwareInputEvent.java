package dtv.hardware.events;

import dtv.pos.iframework.event.IXstEvent;

/**
 * An application event made from device input. Input that fits several input rules yields a chain
 * of events, each linked to the next as its alternate.
 */
public interface IHardwareInputEvent
    extends IXstEvent {

  /** @return the next interpretation of the same input, or null */
  IXstEvent getAlternateEvent();

  /**
   * Links the next interpretation of the same input.
   *
   * @param argEvent the alternate event
   */
  void setAlternateEvent(IXstEvent argEvent);
}
