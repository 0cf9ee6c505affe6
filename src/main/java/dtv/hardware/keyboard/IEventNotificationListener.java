package dtv.hardware.keyboard;

/**
 * Told about every key the user enters (e.g. to restart an inactivity timer).
 */
public interface IEventNotificationListener {

  /** Called after a key event was dispatched. */
  void eventOccured();
}
