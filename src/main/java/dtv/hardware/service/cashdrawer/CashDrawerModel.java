package dtv.hardware.service.cashdrawer;

import dtv.hardware.audio.AudioMgr;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.ButtonModel;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * State of a simulated cash drawer: open or closed, and whether it is locked (a locked drawer does
 * not open). Listeners hear every change.
 */
public class CashDrawerModel {

  private static final Logger _logger = LogManager.getLogger(CashDrawerModel.class);

  private final String _openSound;
  private final List<CashDrawerListener> _listeners = new CopyOnWriteArrayList<>();
  private volatile boolean _opened = false;
  private ButtonModel _lockedModel;

  /**
   * Constructor.
   *
   * @param argOpenSound the sound file played when the drawer opens; null or empty for none
   */
  public CashDrawerModel(String argOpenSound) {
    _openSound = argOpenSound;
  }

  /**
   * Adds a listener.
   *
   * @param argListener the listener
   */
  public void addActionListener(CashDrawerListener argListener) {
    _listeners.add(argListener);
  }

  /** Closes the drawer. */
  public void close() {
    if (_opened) {
      _opened = false;
      fire(CashDrawerStatusEvent.StatusType.CLOSED);
    }
  }

  /** @return true while the drawer is open */
  public boolean isOpened() {
    return _opened;
  }

  /** Opens the drawer, unless it is locked or already open. */
  public void open() {
    if (isLocked()) {
      _logger.debug("drawer is locked and does not open");
      return;
    }
    if (!_opened) {
      _opened = true;
      AudioMgr.play(_openSound);
      fire(CashDrawerStatusEvent.StatusType.OPENED);
    }
  }

  /**
   * Sets the model whose selected state tells whether the drawer is locked.
   *
   * @param argLockedModel the lock model
   */
  public void setLockedModel(ButtonModel argLockedModel) {
    _lockedModel = argLockedModel;
  }

  private void fire(CashDrawerStatusEvent.StatusType argType) {
    CashDrawerStatusEvent event = new CashDrawerStatusEvent(this, argType);
    for (CashDrawerListener listener : _listeners) {
      listener.drawerStateChanged(event);
    }
  }

  private boolean isLocked() {
    return (_lockedModel != null) && _lockedModel.isSelected();
  }
}
