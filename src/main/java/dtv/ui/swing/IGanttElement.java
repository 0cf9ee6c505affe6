package dtv.ui.swing;

import java.awt.Color;
import java.util.Date;

/**
 * An interface for items to be used within Gantt Charts.
 */
public interface IGanttElement {
    /**
     * Get the color to be used for the bar
     * 
     * @return Color to be used for bar
     */
    Color getBarColor();

    /**
     * Get the text to be displayed inside the bar
     * 
     * @return String to be used for bar text
     */
    String getBarText();

    /**
     * Get the end date for the bar
     * 
     * @return end date of bar
     */
	Date getEndDate();

    /**
     * Get the start date for the bar
     * 
     * @return start date of bar
     */
	Date getStartDate();
}
