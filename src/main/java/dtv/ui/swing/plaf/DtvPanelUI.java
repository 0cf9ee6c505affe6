/*
 * Swing panel delegate for IComponent panels that paints a background and an optional border, both
 * taken from the component's ComponentPropertySet. createUI gives each component its own instance,
 * and each instance fixes its background property key from the configured colour theme when it is
 * constructed. installUI rejects components that are not IComponent, and paint relies on that when
 * it casts. paint sets the rendering hints, draws the background and then draws the border over
 * it.
 */
package dtv.ui.swing.plaf;

import dtv.pos.common.ConfigurationMgr;
import dtv.ui.ComponentPropertySet;
import dtv.ui.IComponent;
import dtv.ui.IRenderer;
import dtv.ui.UIConstants;
import dtv.ui.UIResourceManager;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JComponent;
import javax.swing.border.Border;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.PanelUI;

public class DtvPanelUI extends PanelUI {

    //
    // Private Constants
    //
    private static final boolean ANTIALIAS_FONTS =
            UIResourceManager.getInstance().getBoolean("_boolAntiAlias", true);

    /**
     * Both rendering flags are read from the UI resources once, when the class loads, so later
     * changes to those resources do not reach panels painted afterwards.
     */
    private static final boolean FILTERED_SCALING =
            UIResourceManager.getInstance().getBoolean("_boolFilteredScaling", true);

    //
    // Public Static Methods
    //   

    public static ComponentUI createUI(JComponent c) {
        return new DtvPanelUI();
    }

    //
    // Private Instance Members
    //
    private String _colorThemeProperty = ConfigurationMgr.getUserInterfaceColorTheme() ==
            UIConstants.UiColorTheme.MINIMAL ? "backgroundMinimal" : "background";

    //
    // Overridden Methods
    //   
    @Override
    public void installUI(JComponent c) {
        // Failing here with an Error, instead of later, is what lets paint cast the component to
        // IComponent without checking.
        if (!(c instanceof IComponent)) {
            throw new Error(DtvPanelUI.class + " requires a component of type [" + IComponent.class + "]!");
        }
        super.installUI(c);
    }

    @Override
    public void paint(Graphics g, JComponent c) {
        ComponentPropertySet properties = ((IComponent) c).getPropertySet();
        // A component without a property set gets nothing painted, not even the rendering hints.
        if (properties != null) {
            if (g instanceof Graphics2D) {
                Graphics2D g2D = (Graphics2D) g;
                Object aliasHint = ANTIALIAS_FONTS ? RenderingHints.VALUE_ANTIALIAS_ON :
                        RenderingHints.VALUE_ANTIALIAS_OFF;
                g2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, aliasHint);

                if (FILTERED_SCALING) {
                    g2D.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
                            RenderingHints.VALUE_INTERPOLATION_BILINEAR);
                }
            }
            // The border is painted second so it lies on top of the background fill.
            paintBackground(properties, g, c);
            paintBorder(properties, g, c);
        }

    }

    //
    // Private Helper Methods
    //
    private void paintBackground(ComponentPropertySet properties, Graphics g, JComponent c) {
        IRenderer renderer = IRenderer.getRendererForProperty(properties, _colorThemeProperty);
        // The renderer covers the whole component from its origin; its property is
        // "backgroundMinimal" under the MINIMAL theme and "background" otherwise.
        renderer.paint(g, c, null, 0, 0, c.getWidth(), c.getHeight(), null);
    }

    private void paintBorder(ComponentPropertySet properties, Graphics g, JComponent c) {
        Border border = properties.getBorder("border");
        if (border != null) {
            // The border starts one pixel in from the top-left corner.
            border.paintBorder(c, g, 1, 1, c.getWidth() - 1, c.getHeight() - 1);
        }
    }

}
