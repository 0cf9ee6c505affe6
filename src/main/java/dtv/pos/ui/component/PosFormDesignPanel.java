/*
 * A PosFormPanel that changes only its UI class ID, so the look-and-feel can give form design
 * panels a separate delegate.
 */
package dtv.pos.ui.component;

import dtv.pos.ui.plaf.component.PosComponentUIType;

public class PosFormDesignPanel extends PosFormPanel {
    private static final long serialVersionUID = 1L;

    public String getUIClassID() {
        return PosComponentUIType.FORM_DESIGN_PANEL.toString();
    }
}
