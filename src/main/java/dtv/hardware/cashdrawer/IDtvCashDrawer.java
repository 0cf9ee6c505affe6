package dtv.hardware.cashdrawer;

import dtv.hardware.IDtvJposDevice;
import dtv.util.IValueContainer;

import jpos.events.DataListener;
import jpos.events.DirectIOListener;
import jpos.events.ErrorListener;
import jpos.events.OutputCompleteListener;
import jpos.events.StatusUpdateListener;

/**
 * A cash drawer: opens, reports whether it is open, and waits (beeping) until it is closed.
 */
public interface IDtvCashDrawer
    extends IDtvJposDevice, DataListener, DirectIOListener, ErrorListener, OutputCompleteListener,
    StatusUpdateListener {

  /** Claims and enables the drawer for use. */
  void claimAndEnable();

  /** Disables and releases the drawer. */
  void disableAndRelease();

  /** @return true if the drawer reports whether it is open */
  boolean getCapStatus();

  /** @return true if the drawer reports the state of several drawers */
  boolean getCapStatusMultiDrawerDetect();

  /** @return the settings of the drawer */
  IValueContainer getConfig();

  /** @return the description of the drawer */
  String getDrawerDescription();

  /** @return the id of the drawer */
  String getDrawerId();

  /**
   * Describes a JavaPOS status value of the drawer.
   *
   * @param argJposEnum the status value
   * @return the description, or null if the value has none
   */
  String getStatusString(int argJposEnum);

  /** @return true while the drawer is open */
  boolean isDrawerOpened();

  /** @return true while a thread waits for the drawer to close */
  boolean isWaitingForClose();

  /** Opens the drawer. */
  void openDrawer();

  /** Records that the drawer is expected to be closed now. */
  void setExpectedClosed();

  /** Starts waiting, on a thread of its own, for the drawer to close. */
  void startCashDrawerCloseThread();

  /** Stops the threads waiting for the drawer. */
  void stopNotificationThreads();

  /**
   * Waits until the drawer is closed, beeping while it stays open.
   *
   * @param argBeepTimeout how long to wait before the first beep, in milliseconds
   * @param argBeepFrequency the beep frequency in Hz
   * @param argBeepDuration the beep length in milliseconds
   * @param argBeepDelay the pause between beeps in milliseconds
   */
  void waitForDrawerClose(int argBeepTimeout, int argBeepFrequency, int argBeepDuration, int argBeepDelay);
}
