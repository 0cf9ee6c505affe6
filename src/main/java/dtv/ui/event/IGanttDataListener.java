package dtv.ui.event;

import java.util.EventListener;

/**
 * Receives GanttDataEvent notifications; each method matches one of the event's type constants.
 */
public interface IGanttDataListener
    extends EventListener {

  /**
   * @param e
   */
  void contentsChanged(GanttDataEvent e);

  /**
   * @param e
   */
  void intervalAdded(GanttDataEvent e);

  /**
   * @param e
   */
  void intervalRemoved(GanttDataEvent e);

}
