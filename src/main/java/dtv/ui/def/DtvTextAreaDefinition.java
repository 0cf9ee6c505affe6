/*
 * Registers one opaque property set for the default text-area ID, with a white PaintRenderer as
 * the background in the normal, disabled and focused states, so the background does not change
 * colour between these states.
 */
package dtv.ui.def;

import dtv.ui.ComponentID;
import dtv.ui.ComponentPropertySet;
import dtv.ui.ComponentPropertySetMap;
import dtv.ui.IComponentUIDefinition;
import dtv.ui.StringObjectPair;
import dtv.ui.renderer.PaintRenderer;
import dtv.ui.swing.DtvTextArea;

import java.awt.Color;

public class DtvTextAreaDefinition implements IComponentUIDefinition {

    private final ComponentPropertySetMap propertySetMap_ = new ComponentPropertySetMap();

    public DtvTextAreaDefinition() {
        propertySetMap_.putPropertySet(DtvTextArea.DEFAULT_ID, getDefaultPropertySet());
    }

    @Override
    public ComponentPropertySet getPropertySet(ComponentID argId) {
        return propertySetMap_.getPropertySet(argId);
    }

    /**
     * Builds the default property for this text area.
     *
     * @return the property set.
     */
    private ComponentPropertySet getDefaultPropertySet() {
        ComponentPropertySet properties = new ComponentPropertySet();
        // Opaque, unlike the scroll-pane and tabbed-pane sets, which set it to false.
        properties.setOpaque(true);
        properties.put(new StringObjectPair("background", new PaintRenderer.UIResource(Color.WHITE)));
        properties.put(new StringObjectPair("backgroundDisabled", new PaintRenderer.UIResource(Color.WHITE)));
        properties.put(new StringObjectPair("backgroundFocused", new PaintRenderer.UIResource(Color.WHITE)));
        return properties;
    }
}
