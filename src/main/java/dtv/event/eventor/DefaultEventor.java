package dtv.event.eventor;

import dtv.event.Eventor;
import dtv.event.IEventSource;

/**
 * An {@link Eventor} for a source given when it is made.
 */
public class DefaultEventor
    extends Eventor {

  private final IEventSource _source;

  /**
   * Constructs a <code>DefaultEventor</code>.
   *
   * @param argSource the source its events are posted for
   */
  public DefaultEventor(IEventSource argSource) {
    _source = argSource;
  }

  /** {@inheritDoc} */
  @Override
  public IEventSource getSource() {
    return _source;
  }
}
