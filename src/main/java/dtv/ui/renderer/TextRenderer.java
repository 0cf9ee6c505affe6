/*
 * Draws one line of text from the renderer data at (x, y). Color and font come from the data first
 * and from the renderer's own settings second. Antialiasing is turned on or off according to a
 * resource flag that each renderer reads when it is built.
 */
package dtv.ui.renderer;

import dtv.ui.IRenderer;
import dtv.ui.IUIResourceManager;
import dtv.ui.RendererData;
import dtv.ui.UIResourceManager;
import dtv.util.StringUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

/**
 *  A renderer that renders text using the color and font specified in the renderer or the color and
 *  font specified in the rendererData
 */
public class TextRenderer
        implements IRenderer {

    /**
     * Contains the default font color and font for the renderer.
     */
    private final Color color_;
    private final Font font_;
    
    private static final IUIResourceManager UIRM = UIResourceManager.getInstance();

    /**
     * Read once per instance from the shared resource manager, with true passed as the fallback.
     */
    private final boolean _useAntialiasing = UIRM.getBoolean("_boolAntiAlias", true);

    public TextRenderer(Color color) {
        this(color, null);
    }

    public TextRenderer(Color color, Font font) {
        color_ = color;
        font_ = font;
    }

    public void paint(Graphics g, Component c, RendererData data, int x, int y, int w, int h,
            Dimension canvasSize) {
        // Nothing is drawn without data or with a zero or negative size; h is used only for this
        // check. The cast below throws ClassCastException for a Graphics that is not a Graphics2D.
        if ((data != null) && (w > 0) && (h > 0)) {
            Color saveColor = g.getColor();
            Font saveFont = g.getFont();
            Graphics2D g2D = (Graphics2D)g;
            Object aliasHint = _useAntialiasing ? 
                    RenderingHints.VALUE_ANTIALIAS_ON : RenderingHints.VALUE_ANTIALIAS_OFF;
            g2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, aliasHint);
            g.setColor(data.getColor() != null ? data.getColor() : color_);
            // Fonts are chosen in this order: the data font, then the renderer font, then the font
            // g already holds. Color and font are restored afterwards, but the antialiasing hint
            // stays set on g.
            g.setFont(data.getFont() != null ? data.getFont() : (font_ != null ? font_ : g.getFont()));
            g.drawString(StringUtils.nonNull(data.getText()), x, y);
            g.setColor(saveColor);
            g.setFont(saveFont);           
        }
    }

    public static class UIResource
            extends TextRenderer
            implements javax.swing.plaf.UIResource {
        public UIResource(Color color, Font font) {
            super(color, font);
        }
    }

}
