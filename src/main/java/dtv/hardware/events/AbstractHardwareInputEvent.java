package dtv.hardware.events;

import dtv.hardware.types.InputType;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.event.IXstEventType;

/**
 * Base of the events made from device input: the input is the source and, unless replaced, the
 * data of the event.
 */
public abstract class AbstractHardwareInputEvent
    implements IHardwareInputEvent {

  private final InputType _type;
  private final Object _source;
  private Object _data;
  private IXstEvent _alternateEvent;

  /**
   * Constructor.
   *
   * @param argType the event type
   * @param argInput the input the event is made from
   */
  protected AbstractHardwareInputEvent(InputType argType, Object argInput) {
    _type = argType;
    _source = argInput;
    _data = argInput;
  }

  /** {@inheritDoc} */
  @Override
  public IXstEvent getAlternateEvent() {
    return _alternateEvent;
  }

  /** {@inheritDoc} */
  @Override
  public Object getData() {
    return _data;
  }

  /** {@inheritDoc} */
  @Override
  public String getName() {
    return _type.getName();
  }

  /** {@inheritDoc} */
  @Override
  public Object getSource() {
    return _source;
  }

  /** {@inheritDoc} */
  @Override
  public IXstEventType getType() {
    return _type;
  }

  /** {@inheritDoc} */
  @Override
  public void setAlternateEvent(IXstEvent argEvent) {
    _alternateEvent = argEvent;
  }

  /** {@inheritDoc} */
  @Override
  public void setData(Object argData) {
    _data = argData;
  }

  /** {@inheritDoc} */
  @Override
  public String toString() {
    return getClass().getSimpleName() + "[" + _source + "]";
  }
}
