/*
 * Defines panel looks keyed by component ID: six property sets are built in the constructor and
 * returned by getPropertySet. Image-backed panels wrap resource images in scaled image renderers,
 * while transparent ones use the null renderer with opacity off. The normal and popup builders are
 * protected, so a subclass can replace them. Because the constructor calls them, such an override
 * runs before the subclass's own field initializers.
 */
package dtv.ui.def;

import dtv.ui.ComponentID;
import dtv.ui.ComponentPropertySet;
import dtv.ui.ComponentPropertySetMap;
import dtv.ui.IComponentUIDefinition;
import dtv.ui.IRenderer;
import dtv.ui.StringObjectPair;
import dtv.ui.renderer.PaintRenderer;
import dtv.ui.renderer.ScaledImageRenderer;
import dtv.ui.renderer.ShadowRenderer;
import dtv.ui.swing.DtvPanel;

import java.awt.Color;
import java.awt.Image;

import javax.swing.BorderFactory;

public class DtvPanelDefinition implements IComponentUIDefinition {

    private final ComponentPropertySetMap propertySetMap_ = new ComponentPropertySetMap();

    public DtvPanelDefinition() {

        // Each ID gets its own set, and the normal and transparent sets hold the same entries but
        // are separate objects.
        propertySetMap_.putPropertySet(DtvPanel.BACKGROUND_ID, getBackgroundPanelPropertySet());
        propertySetMap_.putPropertySet(DtvPanel.BACKGROUND_CUSTOMER_DISPLAY_ID, getBackgroundCustomerDisplayPanelPropertySet());
        propertySetMap_.putPropertySet(DtvPanel.TRANSPARENT_ID, getTransparentPanelPropertySet());
        propertySetMap_.putPropertySet(DtvPanel.NORMAL_ID, getNormalPropertySet());
        propertySetMap_.putPropertySet(DtvPanel.POPUP, getPopupPropertySet());
        propertySetMap_.putPropertySet(DtvPanel.WHITE_PANEL_ID, getWhiteShadowedPanelPropertySet());

    }

    @Override
    public ComponentPropertySet getPropertySet(ComponentID id) {
        return propertySetMap_.getPropertySet(id);
    }

    /**
     * Non-opaque, with the null renderer for both the enabled and disabled backgrounds, which is
     * the same content as the transparent set below.
     */
    protected ComponentPropertySet getNormalPropertySet() {
        ComponentPropertySet properties = new ComponentPropertySet();

        properties.setOpaque(false);

        IRenderer bgRenderer = IRenderer.NULL_RENDERER;
        properties.put(new StringObjectPair("background", bgRenderer));
        properties.put(new StringObjectPair("backgroundDisabled", bgRenderer));

        return properties;
    }

    protected ComponentPropertySet getPopupPropertySet() {
        ComponentPropertySet properties = new ComponentPropertySet();

        // The popup paints a scaled image background yet stays non-opaque. A single renderer
        // object serves both the enabled and disabled backgrounds, and a one-pixel white line
        // border frames the panel.
        properties.setOpaque(false);
        Image imageBackgroundPanel = UIRM.getImage("_imagePanelNormal");
        IRenderer bgRenderer = new ScaledImageRenderer.UIResource(imageBackgroundPanel);
        properties.put(new StringObjectPair("background", bgRenderer));
        properties.put(new StringObjectPair("backgroundDisabled", bgRenderer));
        properties.put(new StringObjectPair("border", BorderFactory.createLineBorder(Color.WHITE, 1)));

        return properties;
    }

    /**
     * Built the same way as the background panel but with the customer-display images, and a
     * separate image is used for the disabled state.
     */
    private ComponentPropertySet getBackgroundCustomerDisplayPanelPropertySet() {
        Image backgroundImage = UIRM.getImage("_imageCustomerDisplayPanelNormal");
        Image backgroundDisabledImage = UIRM.getImage("_imageCustomerDisplayPanelDisabled");

        ComponentPropertySet properties = new ComponentPropertySet();

        properties.setOpaque(true);
        properties.put(new StringObjectPair("background", new ScaledImageRenderer.UIResource(backgroundImage)));
        properties.put(new StringObjectPair("backgroundDisabled", new ScaledImageRenderer.UIResource(backgroundDisabledImage)));

        return properties;
    }

    /**
     * Opaque, with one scaled panel image for the enabled state and a different one for the
     * disabled state; the popup reuses the same enabled image.
     */
    private ComponentPropertySet getBackgroundPanelPropertySet() {
        Image backgroundImage = UIRM.getImage("_imagePanelNormal");
        Image backgroundDisabledImage = UIRM.getImage("_imagePanelDisabled");

        ComponentPropertySet properties = new ComponentPropertySet();

        properties.setOpaque(true);
        properties.put(new StringObjectPair("background", new ScaledImageRenderer.UIResource(backgroundImage)));
        properties.put(new StringObjectPair("backgroundDisabled", new ScaledImageRenderer.UIResource(backgroundDisabledImage)));

        return properties;
    }

    private ComponentPropertySet getTransparentPanelPropertySet() {
        ComponentPropertySet properties = new ComponentPropertySet();

        properties.setOpaque(false);
        properties.put(new StringObjectPair("background", IRenderer.NULL_RENDERER));
        properties.put(new StringObjectPair("backgroundDisabled", IRenderer.NULL_RENDERER));

        return properties;
    }

    private ComponentPropertySet getWhiteShadowedPanelPropertySet() {
        ComponentPropertySet properties = new ComponentPropertySet();

        properties.setOpaque(true);
        // Uses plain PaintRenderer rather than the UIResource variant used elsewhere, and adds a
        // paneShadow entry holding a ShadowRenderer built with the string WHITE.
        properties.put(new StringObjectPair("background", new PaintRenderer(Color.WHITE)));
        properties.put(new StringObjectPair("backgroundDisabled", new PaintRenderer(Color.WHITE)));
        properties.put(new StringObjectPair("paneShadow", new ShadowRenderer("WHITE")));

        return properties;
    }
}
