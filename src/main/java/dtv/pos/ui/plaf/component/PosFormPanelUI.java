/*
 * Paints a form panel's background with a renderer taken from the component's own property set,
 * picking the property by the configured color theme, and then hands off to the base panel UI.
 */
package dtv.pos.ui.plaf.component;

import dtv.pos.common.ConfigurationMgr;
import dtv.ui.ComponentPropertySet;
import dtv.ui.IComponent;
import dtv.ui.IRenderer;
import dtv.ui.UIConstants;

import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicPanelUI;

public class PosFormPanelUI extends BasicPanelUI {
    public static ComponentUI createUI(JComponent c) {
        return new PosFormPanelUI();
    }

    @Override public void paint(Graphics g, JComponent c) {
        // This cast requires every panel that uses this UI to implement IComponent.
        ComponentPropertySet properties = ((IComponent)c).getPropertySet();
        IRenderer renderer;

        if (ConfigurationMgr.getUserInterfaceColorTheme() == UIConstants.UiColorTheme.MINIMAL) {
            renderer = IRenderer.getRendererForProperty(properties, "backgroundMinimal");
        } else {
            renderer = IRenderer.getRendererForProperty(properties, "background");
        }
        // The renderer fills the whole component, from the origin to its current width and height.
        renderer.paint(g, c, null, 0, 0, c.getWidth(), c.getHeight(), null);

        super.paint(g, c);
    }

}
