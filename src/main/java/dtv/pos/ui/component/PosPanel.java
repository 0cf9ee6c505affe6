/*
 * Provides a transparent, non-focusable panel whose paint applies anti-aliasing and bilinear
 * scaling hints and, when client properties ask for it, draws a darkened background image instead
 * of its usual contents. Both rendering flags are read once from the resource manager at class
 * load and default to true.
 */
package dtv.pos.ui.component;

import dtv.ui.UIResourceManager;
import dtv.ui.touch.component.TouchReadyPanel;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.LayoutManager;
import java.awt.RenderingHints;

/**
 * Root panel with pos specific setup and state validations. Acts as more
 * flexible layout container for use with a pretty UI.
 *
 *
 */
public class PosPanel extends TouchReadyPanel {
    /**
     * Used as client property keys: the smoked look applies only when IsSmoked holds Boolean.TRUE
     * and SmokedBackgroundImage holds an Image.
     */
    public static final String SMOKED_PROPERTY = "IsSmoked";
    public static final String SMOKED_BG_IMAGE_PROPERTY = "SmokedBackgroundImage";
    private static final boolean ANTIALIAS_FONTS =
            UIResourceManager.getInstance().getBoolean("_boolAntiAlias", true);
    private static final boolean FILTERED_SCALING =
            UIResourceManager.getInstance().getBoolean("_boolFilteredScaling", true);
    private static final long serialVersionUID = 1L;

    public PosPanel() {
        initUI();
    }

    public PosPanel(LayoutManager layout) {
        super(layout);
        initUI();
    }

    @Override
    public void paint(Graphics g) {
        // Hints are set only on a Graphics2D; other Graphics objects go straight to the smoked
        // check.
        if (g instanceof Graphics2D) {
            Graphics2D g2D = (Graphics2D)g;

            Object aliasHint = ANTIALIAS_FONTS
                    ? RenderingHints.VALUE_ANTIALIAS_ON
                    : RenderingHints.VALUE_ANTIALIAS_OFF;

            g2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, aliasHint);

            if (FILTERED_SCALING) {
                g2D.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
                                     RenderingHints.VALUE_INTERPOLATION_BILINEAR);
            }

        }

        Object smoked = getClientProperty(SMOKED_PROPERTY);
        Object bg = getClientProperty(SMOKED_BG_IMAGE_PROPERTY);

        // Any other combination, such as no image or a flag that is not a Boolean, falls through
        // to the normal super.paint.
        if ((smoked instanceof Boolean) && ((Boolean)smoked) && (bg instanceof Image)) {

            Image bgImage = (Image)bg;

            // This branch paints no children or borders, and the overlay covers the image's own
            // size, not the panel's; if that size is not yet known, getWidth returns -1 and the
            // fill draws nothing.
            g.drawImage(bgImage, 0, 0, null);

            // Black at alpha 128 of 255, about half opacity, over the drawn image; the image itself
            // stays as it is, so each paint is as dark as the first.
            g.setColor(new Color(0, 0, 0, 128));
            g.fillRect(
                       0,
                       0,
                       bgImage.getWidth(null),
                       bgImage.getHeight(null));
        } else {
            super.paint(g);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (isEnabled() != enabled) {
            super.setEnabled(enabled);
        }
    }

    protected void initUI() {
        this.setFocusable(false);
        // Not opaque, so Swing first paints what lies behind the panel.
        this.setOpaque(false);
    }
}
