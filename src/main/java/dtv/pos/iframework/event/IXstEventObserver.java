package dtv.pos.iframework.event;

/**
 * Marks an operation that waits for and observes input events (scans, swipes, key entry) while it
 * is the current operation.
 */
public interface IXstEventObserver {
}
