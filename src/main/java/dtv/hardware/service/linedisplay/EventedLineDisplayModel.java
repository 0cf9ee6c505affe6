package dtv.hardware.service.linedisplay;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A line display model that tells listeners about changes, either at once or (delayed) on the
 * Swing event thread, where several changes made in a row are reported once.
 */
public class EventedLineDisplayModel
    extends LineDisplayModel {

  private final boolean delayNotifications_;
  private final List<ChangeListener> listeners_ = new CopyOnWriteArrayList<>();
  private boolean notificationPending_ = false;

  /**
   * Constructor.
   *
   * @param argRows the number of rows
   * @param argColumns the number of columns
   * @param argWrapPastEnd true to continue on the first row after the last one
   * @param argDelayNotifications true to report changes later on the Swing event thread
   */
  public EventedLineDisplayModel(int argRows, int argColumns, boolean argWrapPastEnd,
      boolean argDelayNotifications) {
    super(argRows, argColumns, argWrapPastEnd);
    delayNotifications_ = argDelayNotifications;
  }

  /**
   * Adds a listener for changes.
   *
   * @param argListener the listener
   */
  public void addChangeListener(ChangeListener argListener) {
    listeners_.add(argListener);
  }

  /**
   * Removes a listener.
   *
   * @param argListener the listener
   */
  public void removeChangeListener(ChangeListener argListener) {
    listeners_.remove(argListener);
  }

  /** {@inheritDoc} */
  @Override
  public synchronized void setCursorColumn(int argColumn) {
    super.setCursorColumn(argColumn);
    changed();
  }

  /** {@inheritDoc} */
  @Override
  public synchronized void setCursorRow(int argRow) {
    super.setCursorRow(argRow);
    changed();
  }

  /** {@inheritDoc} */
  @Override
  protected void changed() {
    if (!delayNotifications_) {
      notifyListeners();
      return;
    }
    synchronized (this) {
      if (notificationPending_) {
        return;
      }
      notificationPending_ = true;
    }
    SwingUtilities.invokeLater(() -> {
      synchronized (EventedLineDisplayModel.this) {
        notificationPending_ = false;
      }
      notifyListeners();
    });
  }

  private void notifyListeners() {
    ChangeEvent event = new ChangeEvent(this);
    for (ChangeListener listener : listeners_) {
      listener.stateChanged(event);
    }
  }
}
