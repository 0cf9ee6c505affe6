package dtv.ui.swing;

import dtv.pos.ui.font.FontInfo;
import dtv.ui.layout.ViewCellData;

import java.awt.Color;

/**
 * Read-only access to the colours, font and data a renderer needs to draw one list cell.
 */
public interface IListCell {

    /**
     * Gets the Background colour associated with the current ListCell. This property is immutable, and must be
     * specified as an {@link Color} object. If more than one background is provided, only the first colour is returned.
     * @return a java.awt.Color object containing the colour of the background
     */
    Color getBackground();

    /**
     * Gets the alternating background colour. This is only used if there is more than one colour specified. If more
     * than two colours are provided, this returns the second colour. If only one colour is provided at the property,
     * then it returns null. The alternating cells are used to achieve the "blue-bar" effect on certain cell renderers
     * @return Color
     */
    Color getBackground2();

    /**
     * Returns the {@link ViewCellData} object that contains the colour, font, and data displayed within the list cell.
     * @return a ViewCellData object containing the data in the list cell
     */
    ViewCellData getCellData();

    /**
     * Returns the Font information for the particular ListCell.
     * @return a FontInfo object
     */
    FontInfo getFontInfo();

    /**
     * Gets the Foreground colour associated with the current ListCell.
     * @return a java.awt.Color object containing the colour of the foreground
     */
    Color getForeground();

    /**
     * Text for this cell that is used when searching the list.
     */
    String getSearchText();

    boolean isStrikeThruRow();

}
