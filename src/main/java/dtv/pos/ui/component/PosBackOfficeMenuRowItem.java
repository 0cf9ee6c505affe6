/*
 * A transparent list cell that keeps its own selected and enabled flags for the UI delegate to
 * read.
 */
package dtv.pos.ui.component;

import dtv.pos.ui.plaf.component.PosComponentUIType;

public class PosBackOfficeMenuRowItem extends PosPrettyListCell {
    private static final long serialVersionUID = 1L;

    private boolean selected_;
    private boolean enabled_;

    public PosBackOfficeMenuRowItem() {
        super();
        // Not opaque, so the parent's background shows through wherever the delegate does not
        // paint.
        setOpaque(false);
    }

    @Override
    public String getUIClassID() {
        return PosComponentUIType.BACK_OFFICE_MENU_ROW_ITEM.toString();
    }

    /**
     * Reads only the local flag; the Swing superclass's enabled state is never consulted.
     */
    @Override
    public boolean isEnabled() {
        return enabled_;
    }

    public boolean isSelected() {
        return selected_;
    }

    /**
     * Stores the flag without calling the superclass, so no "enabled" property change fires and
     * Swing's own enabled state is left as it was.
     */
    @Override
    public void setEnabled(boolean enabled) {
        enabled_ = enabled;
    }

    public void setSelected(boolean argSelected) {
        selected_ = argSelected;
    }
}
