/*
 * Contract for list cells that react to touch: selection and pressed state, position and cell
 * data, and per-column checks and handling of a touch given its TouchInfo and mouse event.
 */
package dtv.ui.touch;

import dtv.pos.framework.ui.listview.TouchInfo;
import dtv.ui.layout.ViewCellData;
import dtv.ui.layout.ViewCellPositionData;

import java.awt.event.MouseEvent;

public interface ITouchReadyCell {

    boolean isSelected();

    void setPositionData(ViewCellPositionData argPositionData);

    ViewCellPositionData getPositionData();

    ViewCellData getCellData();

    boolean isPressed();

    void setPressed(boolean argPressed);

    boolean isColumnTouchResponsive(TouchInfo argInfo, MouseEvent argEvent);

    void processTouchConfig(TouchInfo argInfo, MouseEvent argEvent);

    boolean isColumnTouchReadyItem();
}
