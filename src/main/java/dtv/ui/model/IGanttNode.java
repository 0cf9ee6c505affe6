/*
 * Describes one Gantt node: a name and an array of data items, each pairing a start and end range
 * with an appearance of colors, border, text and an optional stretched image.
 */
package dtv.ui.model;

import java.awt.Color;
import java.awt.Image;

public interface IGanttNode {

    IData[] getData();

    Object getName();

    public static interface IAppearance {

        Color getBgColor();

        Color getBorderColor();

        int getBorderStyle();

        Color getFgColor();

        Image getImage();

        String getText();

        boolean isImageStretched();

    }

    public static interface IData {

        IAppearance getAppearance();

        IRange getRange();

    }

    public static interface IRange {

        Object getEnd();

        Object getStart();

    }

}
