package dtv.ui.swing.lists.grouping;

import java.awt.event.MouseEvent;

/**
 * Interface for grouping list banner components. Provides a few methods which are required by the grouping list
 * component.
 *
 */
public interface IGroupingListHeader {

  /**
   * Returns the current height (the number of pixels) of this component.
   *
   * @return Height of the component
   */
  int getBannerHeight();

  /**
   * Determines the column number for a given mouse event. Used to decide if a column header has been clicked. Returns
   * -1 if the event is not within a column.
   *
   * @param event mouse event to determine column number
   * @return Column number in which the mouse event has occured
   */
  int getColumnNumberForEvent(MouseEvent event);

}
