/*
 * Multi-line text renderer that inherits all of its drawing from its parent and changes only
 * getUsedSpecifiedDimensionsDefaultValue, which here returns true.
 */
package dtv.ui.renderer;

import dtv.ui.IRenderer;

import java.awt.Color;
import java.awt.Font;

/**
 * This class is a renderer that support multi-line text.
 */
public class WrappingTextRenderer
        extends WrappingTextRendererWithoutCaching
        implements IRenderer {

    public WrappingTextRenderer(Color argColor) {
        super(argColor);
    }

    public WrappingTextRenderer(Color argColor, Font argFont) {
        super(argColor, argFont);
    }
    
    /**
     * Accepts its argument and ignores it.
     */
    @Deprecated 
    public void setOptimized(boolean argOptimized) {
    }

    @Override
    protected boolean getUsedSpecifiedDimensionsDefaultValue() {
        return true;
    }

    public static class UIResource
            extends WrappingTextRenderer
            implements javax.swing.plaf.UIResource {
        public UIResource(Color color) {
            // Passes a null font to the two-argument constructor.
            this(color, null);
        }

        public UIResource(Color color, Font font) {
            super(color, font);
        }
    }
}
