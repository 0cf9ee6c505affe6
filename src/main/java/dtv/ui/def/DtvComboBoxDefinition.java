/*
 * Builds the single default property set for DtvComboBox and serves it by ID through
 * getPropertySet. The set is opaque and holds enabled, disabled and focused background painters
 * taken from the Swing UIManager defaults. It also holds a searchable flag that a system property
 * can turn off.
 */
package dtv.ui.def;

import dtv.ui.ComponentID;
import dtv.ui.ComponentPropertySet;
import dtv.ui.ComponentPropertySetMap;
import dtv.ui.IComponentUIDefinition;
import dtv.ui.StringObjectPair;
import dtv.ui.renderer.PaintRenderer;
import dtv.ui.swing.DtvComboBox;

import javax.swing.UIManager;

/**
 * An {@link IComponentUIDefinition} for DTV Combo Box.
 * 
 * 
 */
public class DtvComboBoxDefinition implements IComponentUIDefinition {

    private final ComponentPropertySetMap propertySetMap_ = new ComponentPropertySetMap();

    public DtvComboBoxDefinition() {
        propertySetMap_.putPropertySet(DtvComboBox.DEFAULT_ID, getDefaultComboBoxPropertySet());
    }

    /** {@inheritDoc} */
    @Override
    public ComponentPropertySet getPropertySet(ComponentID id) {
        return propertySetMap_.getPropertySet(id);
    }

    private ComponentPropertySet getDefaultComboBoxPropertySet() {
        ComponentPropertySet properties = new ComponentPropertySet();
        properties.setOpaque(true);
        properties
            .put(new StringObjectPair("ENABLED",
                    new PaintRenderer.UIResource(UIManager.getColor("ComboBox.background"))));
        properties.put(new StringObjectPair("DISABLED", 
                    new PaintRenderer.UIResource(UIManager.getColor("ComboBox.disabledBackground"))));
        properties.put(new StringObjectPair("FOCUSED",
                    new PaintRenderer.UIResource(UIManager.getColor("ComboBox.focusedBackground"))));
        // Boolean.getBoolean is true only when the named system property equals "true", ignoring
        // case. Searchable is therefore on by default, and running with that property set to true
        // turns it off.
        properties.put(new StringObjectPair("SEARCHABLE",
                    Boolean.valueOf(!Boolean.getBoolean(
                                    "dtv.ui.def.DtvComboBoxDefinition.disableSearchable"))));
        return properties;
    }
}
