package dtv.hardware.cashdrawer;

import dtv.event.EventEnum;
import dtv.event.Eventor;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Waits for an opened cash drawer to be closed (beeping after a while, as the drawer's settings
 * say) and then posts {@link #DRAWER_CLOSED}.
 */
public class CashDrawerCloseWorker
    implements Runnable {

  /** Posted when the drawer has been closed. */
  public static final EventEnum DRAWER_CLOSED = new EventEnum("cashDrawerClosed");

  private static final Logger _logger = LogManager.getLogger(CashDrawerCloseWorker.class);

  private final IDtvCashDrawer _drawer;
  private final Eventor _eventor;

  /**
   * Constructor.
   *
   * @param argDrawer the drawer waited for
   * @param argEventor posts the closed event
   */
  public CashDrawerCloseWorker(IDtvCashDrawer argDrawer, Eventor argEventor) {
    _drawer = argDrawer;
    _eventor = argEventor;
  }

  /** {@inheritDoc} */
  @Override
  public void run() {
    Object timeout = _drawer.getConfig().get("dtvBeepTimeout", 30000, false);
    Object frequency = _drawer.getConfig().get("dtvBeepFrequency", 1000, false);
    Object duration = _drawer.getConfig().get("dtvBeepDuration", 500, false);
    Object delay = _drawer.getConfig().get("dtvBeepDelay", 2000, false);
    try {
      _drawer.waitForDrawerClose(toInt(timeout, 30000), toInt(frequency, 1000), toInt(duration, 500),
          toInt(delay, 2000));
    }
    catch (RuntimeException ex) {
      _logger.error("waiting for {} to close failed", _drawer.getDrawerId(), ex);
      return;
    }
    if (Thread.currentThread().isInterrupted() || _drawer.isDrawerOpened()) {
      _logger.debug("stopped waiting for {} to close", _drawer.getDrawerId());
      return;
    }
    _drawer.setExpectedClosed();
    _eventor.post(DRAWER_CLOSED, _drawer.getDrawerId());
  }

  private static int toInt(Object argValue, int argDefault) {
    if (argValue instanceof Number) {
      return ((Number) argValue).intValue();
    }
    try {
      return (argValue == null) ? argDefault : Integer.parseInt(argValue.toString().trim());
    }
    catch (NumberFormatException ex) {
      return argDefault;
    }
  }
}
