package dtv.event;

/**
 * Marks an object that events can be posted for and that event handlers can be registered with.
 */
public interface IEventSource {
}
