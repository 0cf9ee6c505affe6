/*
 * Builds the tabbed-pane property sets for the default and large-text IDs in the constructor and
 * returns them by ID. The default set reads a font, several colours and an image name through UIRM
 * and wraps them in renderer objects keyed by tab and pane state. The large-text set is a fresh
 * default set with the font replaced and a no-margin flag added. getBluePropertySet is protected
 * and builds a variant over a new default set.
 */
package dtv.ui.def;

import dtv.ui.ComponentID;
import dtv.ui.ComponentPropertySet;
import dtv.ui.ComponentPropertySetMap;
import dtv.ui.IComponentUIDefinition;
import dtv.ui.StringObjectPair;
import dtv.ui.renderer.CuttingTextRenderer;
import dtv.ui.renderer.PaintRenderer;
import dtv.ui.renderer.ScaledImageRenderer;
import dtv.ui.renderer.WrappingTextRenderer;
import dtv.ui.swing.DtvTabbedPane;

import java.awt.Color;
import java.awt.Font;

public class DtvTabbedPaneDefinition implements IComponentUIDefinition {

    /**
     * Populated only by the constructor.
     */
    private final ComponentPropertySetMap propertySetMap_ = new ComponentPropertySetMap();

    public DtvTabbedPaneDefinition() {
        propertySetMap_.putPropertySet(DtvTabbedPane.DEFAULT_ID, getDefaultPropertySet());
        propertySetMap_.putPropertySet(DtvTabbedPane.LARGE_TEXT_ID, getLargeTextPropertySet());
    }

    @Override
    public ComponentPropertySet getPropertySet(ComponentID argId) {
        return propertySetMap_.getPropertySet(argId);
    }

    protected ComponentPropertySet getBluePropertySet() {
        ComponentPropertySet propertySet = getDefaultPropertySet();
        Color colorFullScreenFormBlue = UIRM.getRGBColor("_colorFullScreenFormBlue");
        // Replaces the paneNormal entry of the fresh default set with a new PaintRenderer for this
        // colour.
        propertySet.put(new StringObjectPair("paneNormal", new PaintRenderer.UIResource(colorFullScreenFormBlue)));
        return propertySet;
    }

    /**
     * Builds the default property for this tabbed pane.
     *
     * @return the property set.
     */
    protected ComponentPropertySet getDefaultPropertySet() {
        // Every call reads the resources again, so each set reflects the resource values at the
        // time it is built.
        Font tabFont = UIRM.getFont("_fontControlMedium");
        Color paneNormal = UIRM.getRGBColor("_colorFullScreenFormBlue");
        Color paneDisabled = UIRM.getRGBColor("_colorFullScreenFormDisabled");
        Color tabDeselectedFontColor = UIRM.getRGBColor("_colorFormTabTextDeselected");
        String tabCounterBackground = UIRM.getString("_imageTabCounterBackground");

        Color minimalBackground = UIRM.getRGBColor("_colorMinimalThemePrimary");
        Color minimalBackgroundRollover = UIRM.getRGBColor("_colorMinimalThemeRollover");
        Color minimalBackgroundPressed = UIRM.getRGBColor("_colorMinimalThemePressed");

        ComponentPropertySet properties = new ComponentPropertySet();

        properties.setOpaque(false);
        // Selected tab text is always white; deselected text takes its colour from a resource, and
        // both use the same medium font.
        properties.put(new StringObjectPair("tabTextSelected", new WrappingTextRenderer.UIResource(Color.WHITE, tabFont)));
        properties.put(new StringObjectPair("tabTextDeselected", new WrappingTextRenderer.UIResource(tabDeselectedFontColor, tabFont)));
        properties.put(new StringObjectPair("paneNormal", new PaintRenderer.UIResource(paneNormal)));
        properties.put(new StringObjectPair("paneDisabled", new PaintRenderer.UIResource(paneDisabled)));
        // The renderer receives the resource string, not a loaded image.
        properties.put(new StringObjectPair("formTabCounterBackground", new ScaledImageRenderer.UIResource(tabCounterBackground)));
        properties.put(new StringObjectPair("tabCounterText", new CuttingTextRenderer.UIResource(Color.WHITE, tabFont)));
        // The minimal-theme entries are plain Color values rather than renderers.
        properties.put(new StringObjectPair("backgroundMinimal", minimalBackground));
        properties.put(new StringObjectPair("backgroundRolloverMinimal", minimalBackgroundRollover));
        properties.put(new StringObjectPair("backgroundPressedMinimal", minimalBackgroundPressed));
        properties.put(new StringObjectPair("font", tabFont));
        properties.put(new StringObjectPair("enableTabCounters", Boolean.valueOf(true)));

        return properties;
    }

    /**
     * @return props.
     */
    private ComponentPropertySet getLargeTextPropertySet() {
        ComponentPropertySet properties = getDefaultPropertySet();
        // Only the "font" entry changes; the text renderers inherited from the default set were
        // built with the medium font and keep it.
        properties.put(new StringObjectPair("font", UIRM.getFont("_fontControlXLarge")));
        properties.put(new StringObjectPair("noTabMargin", Boolean.TRUE));
        return properties;
    }
}
