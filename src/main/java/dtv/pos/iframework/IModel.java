package dtv.pos.iframework;

import dtv.event.IEventSource;

/**
 * A model that a view shows. Models are the sources of the events that tell their views of changes.
 */
public interface IModel extends IEventSource {
}
