/*
 * Implements a JavaPOS CashDrawer service whose drawer is a Swing panel instead of hardware.
 * Claiming builds a CashDrawerModel, subscribes a listener that forwards its changes as
 * StatusUpdateEvents, and adds a view panel to the shared frame; releasing removes and shuts down
 * that panel. Opening the device reads the alarm-sound property. Drawer calls check the claim and
 * then delegate to the model, and waitForDrawerClose polls the model in 100 ms steps, beeping
 * while the drawer stays open.
 */
package dtv.hardware.service.cashdrawer;

import dtv.hardware.audio.AudioMgr;
import dtv.hardware.service.AbstractDeviceService;
import dtv.hardware.service.DtvJposEntry;
import dtv.hardware.service.JposServiceFrame;

import jpos.JposException;
import jpos.events.StatusUpdateEvent;
import jpos.services.CashDrawerService17;
import jpos.services.EventCallbacks;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class SwingCashDrawerService extends AbstractDeviceService implements CashDrawerService17 {
  private static final Logger logger_ = LogManager.getLogger(SwingCashDrawerService.class);
  private static final boolean DEFAULT_ALARM_SOUND_ENABLED = true;
  private static final boolean DEFAULT_OPEN_SOUND_ENABLED = true;

  /**
   * Null until doClaim runs; each claim replaces it with a new model.
   */
  CashDrawerModel model_;

  private CashDrawerViewPanel panel_;
  private final JposServiceFrame frame_ = JposServiceFrame.getInstance();
  /**
   * Only governs the beeps in waitForDrawerClose.
   */
  private boolean isAlarmSoundEnabled_ = DEFAULT_ALARM_SOUND_ENABLED;
  /**
   * Forwards every model change to JavaPOS listeners as a StatusUpdateEvent carrying the JavaPOS
   * status value. The event source is the device control.
   */
  private final CashDrawerListener drawerListener_ =
      new CashDrawerListener() {
        @Override
        public void drawerStateChanged(CashDrawerStatusEvent e) {
          getEventCallbacks()
              .fireStatusUpdateEvent(
                  new StatusUpdateEvent(
                  getEventCallbacks().getEventSource(),
                  e.getType().toJposEnum()));
        }
      };

  public SwingCashDrawerService(DtvJposEntry argEntry) {
    super(argEntry);
  }

  @Override
  public boolean getCapStatus() {
    return true;
  }

  @Override
  public boolean getCapStatusMultiDrawerDetect() {
    return true;
  }

  @Override
  public boolean getDrawerOpened() throws JposException {
    verifyClaimed();
    return model_.isOpened();
  }

  @Override
  public void openDrawer() throws JposException {
    verifyClaimed();
    doOpenDrawer();
  }

  @Override
  public void waitForDrawerClose(
      int beepTimeout, int beepFrequency, int beepDuration, int beepDelay)
      throws JposException {
    verifyClaimed();
    // Waits up to beepTimeout ms before the first beep and returns early once the drawer closes.
    // An interrupt during this first wait ends the method without beeping.
    if (!sleepIfOpened(beepTimeout)) {
      return;
    }
    // Each pass beeps if enabled, then waits up to beepDelay ms; the loop ends once the drawer is
    // closed or the wait is interrupted.
    while (getDrawerOpened()) {
      if (isAlarmSoundEnabled_) {
        AudioMgr.beep(beepFrequency, beepDuration);
      }
      if (!sleepIfOpened(beepDelay)) {
        break;
      }
    }
  }

  @Override
  protected void doClaim(int timeout) {
    logger_.debug("entering claimed");
    // When the open sound is disabled, the model gets null instead of a sound file name.
    boolean soundEnabled = (Boolean) getProp("openSoundEnabled", DEFAULT_OPEN_SOUND_ENABLED);
    String openSound = null;
    if (soundEnabled) {
      openSound = getProp("openSoundFile", "");
    }
    model_ = new CashDrawerModel(openSound);
    // The JavaPOS forwarding listener is added before the panel, so it is registered ahead of the
    // panel's own listener.
    model_.addActionListener(drawerListener_);
    panel_ = new CashDrawerViewPanel(model_);
    frame_.addComponent(panel_);
    logger_.debug("exiting claimed");
  }

  @Override
  protected void doOpen(String argLogicalDeviceName, EventCallbacks argEventCallbacks) {
    // Read on every open, so a changed property takes effect the next time the device is opened.
    isAlarmSoundEnabled_ = (Boolean) getProp("alarmSoundEnabled", DEFAULT_ALARM_SOUND_ENABLED);
  }

  @Override
  protected void doRelease() {
    // The panel is removed from the frame before its key dispatcher is unregistered; model_ is
    // kept after release.
    frame_.removeComponent(panel_);
    panel_.shutdown();
    panel_ = null;
  }

  @Override
  protected String getActualHardwareDescription() {
    return "Swing Cashdrawer";
  }

  @Override
  protected String getActualHardwareName() {
    return "SwingCashDrawer";
  }

  @Override
  protected String getActualServiceDescription() {
    return "MICROS Retail Swing CashDrawer Service";
  }

  @Override
  protected String getDeviceType() {
    return "CashDrawer";
  }

  @Override
  protected EventCallbacks getEventCallbacks() {
    return super.getEventCallbacks();
  }

  private void doOpenDrawer() {
    model_.open();
  }

  /**
   * Returns true both when the drawer closes and when argTime runs out, and false only on
   * interrupt, restoring the interrupt flag for callers. Because the check comes before each 100
   * ms sleep, argTime 250 with the drawer open sleeps three times, about 300 ms; argTime 0 returns
   * at once.
   */
  private boolean sleepIfOpened(long argTime) throws JposException {
    try {
      long stopTime = System.currentTimeMillis() + argTime;
      while (getDrawerOpened() && stopTime > System.currentTimeMillis()) {
        Thread.sleep(100L);
      }
      return true;
    } catch (InterruptedException ex) {
      Thread.currentThread().interrupt();
      return false;
    }
  }
}
