package dtv.pos.ui.component;

import dtv.pos.ui.plaf.component.PosComponentUIType;

import javax.swing.SwingConstants;

/**
 * Label whose text is always centered. Alignment setters still store values, but these getters
 * ignore them.
 */
public class PosCenterWrappingLabel extends PosWrappingLabel {
    private static final long serialVersionUID = 1L;

    // Override the horizontal-alignment property to be centered, always.
    @Override
    public int getHorizontalAlignment() {
        return SwingConstants.CENTER;
    }

    // Override the horizontal-text-position property to be centered, always.
    @Override
    public int getHorizontalTextPosition() {
        return SwingConstants.CENTER;
    }

    @Override
    public String getUIClassID() {
        return PosComponentUIType.CENTER_WRAPPING_LABEL.toString();
    }
}
