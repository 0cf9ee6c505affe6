/*
 * A PosPrettyListCell that differs only in its UI class ID, so the look-and-feel can give
 * drill-down cells their own delegate.
 */
package dtv.pos.ui.component;

import dtv.pos.ui.plaf.component.PosComponentUIType;

public class DrillDownListCell extends PosPrettyListCell {
    private static final long serialVersionUID = 1L;

    @Override
    public String getUIClassID() {
        return PosComponentUIType.DRILL_DOWN_LIST_CELL.toString();
    }
}
