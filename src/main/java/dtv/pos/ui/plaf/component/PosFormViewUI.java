/*
 * Gives a form view a border layout and places the current form panel in its center. When the view
 * reports a form change, the old panel is removed and the new one is added. Look-and-feel property
 * keys for the view are mapped onto PosFormView-prefixed names after the parent's own keys are
 * set.
 */
package dtv.pos.ui.plaf.component;

import dtv.pos.ui.component.PosFormPanel;
import dtv.pos.ui.component.PosFormView;

import java.awt.BorderLayout;
import java.beans.PropertyChangeEvent;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

public class PosFormViewUI extends PosPrettyPanelUI {

    public static ComponentUI createUI(final JComponent argC) {
        return new PosFormViewUI();
    }

    @Override
    public void installUI(final JComponent argC) {
        // Installation fails with an Error for any other component type, before the parent UI
        // touches the component.
        if (!(argC instanceof PosFormView)) {
            throw new Error(PosFormViewUI.class + " requires a component of type ["
                    + PosFormView.class + "]!");
        } else {
            super.installUI(argC);
            // This is set after the parent installs, so that the BorderLayout.CENTER constraint
            // used in propertyChange has a layout that understands it.
            argC.setLayout(new BorderLayout());
        }
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        String propertyName = evt.getPropertyName();
        PosFormView view = (PosFormView)evt.getSource();

        // The name is compared by reference, so a match needs the same string instance as the
        // constant.
        if (propertyName == PosFormViewConstants.FORM_CHANGED_PROPERTY) {
            PosFormPanel oldForm = (PosFormPanel)evt.getOldValue();
            PosFormPanel newForm = (PosFormPanel)evt.getNewValue();

            // Either value may be null, as when the first form is shown or the view is cleared.
            // Each side is handled only when its value is present.
            if (oldForm != null) {
                view.remove(oldForm);
            }
            if (newForm != null) {
                view.add(newForm, BorderLayout.CENTER);
            }
        } else { // let the parents class handle the property change
            super.propertyChange(evt);
        }
    }

    /***************************************************/
    /**************** Installation Methods *************/
    /***************************************************/
    @Override
    protected void installPropertyKeys() {
        // This runs before the entries below, so for a shared logical name such as "background",
        // the PosFormView key is set last.
        super.installPropertyKeys();
        getProperties().setPropertyKey("shape", PosFormViewConstants.SHAPE);
        getProperties().setPropertyKey("paint", PosFormViewConstants.PAINT);
        getProperties()
            .setPropertyKey("background", PosFormViewConstants.BACKGROUND_COLOR);
        getProperties()
            .setPropertyKey("highlight", PosFormViewConstants.HIGHLIGHT_COLOR);
        getProperties()
            .setPropertyKey("disabledBackground", PosFormViewConstants.DISABLED_BACKGROUND_COLOR);
        getProperties()
            .setPropertyKey("disabledHighlight", PosFormViewConstants.DISABLED_HIGHLIGHT_COLOR);
        getProperties().setPropertyKey("border", PosFormViewConstants.BORDER);
        getProperties()
            .setPropertyKey(
                "isDisplayedWhenDisabled", PosFormViewConstants.IS_DISPLAYED_WHEN_DISABLED);
    }
}
