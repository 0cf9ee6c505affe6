package dtv.ui.event;

import java.util.EventListener;

/**
 * This is the listener interface for receiving selection events on a Gantt.
 *
 */
public interface IGanttSelectionListener
    extends EventListener {

  /**
   * Called when the selection value changes.
   *
   * @param event The event to process.
   */
  void valueChanged(GanttSelectionEvent event);

}
