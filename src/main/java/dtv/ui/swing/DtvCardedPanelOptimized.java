/*
 * Carded panel built around an inner DtvCardedPanel. createInterior supplies that panel, and name
 * lookups, show and child adds are all forwarded to it, so this panel holds only the interior
 * while the cards live inside it.
 */
package dtv.ui.swing;

import dtv.ui.ComponentID;
import dtv.util.StringUtils;

import java.awt.Component;
import java.awt.LayoutManager;

import javax.swing.JComponent;

/**
 * Optimized carded panel that delegates its cards to a {@link DtvCardedPanel} interior.
 */
@SuppressWarnings("javadoc")
public class DtvCardedPanelOptimized extends DtvPanelOptimized implements ICardedPanel {

    private static final long serialVersionUID = 1L;

    public DtvCardedPanelOptimized() {
        super();
    }

    public DtvCardedPanelOptimized(ComponentID id) {
        super(id);
    }

    @Override
    protected DtvPanel createInterior(ComponentID id, LayoutManager layout) {
        // The interior installs its own CardLayout, so the layout argument does not reach it.
        return new DtvCardedPanel(id);
    }

    private ICardedPanel getCardedInterior() {
        return (ICardedPanel) getInterior();
    }

    @Override
    public JComponent getComponent(String componentName) {
        return getCardedInterior().getComponent(componentName);
    }

    @Override
    public boolean isContained(String componentName) {
        return getCardedInterior().isContained(componentName);
    }

    @Override
    public void setChildVisibility(Component component, String componentName, boolean visible) {
        // Only a true flag acts, bringing the named card to the front.
        if (visible) {
            show(componentName);
        }
    }

    @Override
    public JComponent show(String componentName) {
        return getCardedInterior().show(componentName);
    }

    @Override
    protected void addImpl(Component comp, Object constraints, int index) {
        // Only the interior itself is added to this panel. Any other child is checked here and
        // then added to the interior, whose own addImpl checks it again and records its name.
        if (comp != getInterior()) {
            if (constraints == null || StringUtils.isEmpty(constraints.toString())) {
                throw new IllegalArgumentException("Component must be bound to a specified string name!");
            } else if (comp == null) {
                throw new IllegalArgumentException("Cannot add a null component!");
            } else if (!(comp instanceof JComponent)) {
                throw new IllegalArgumentException("Only lightweight JComponents can be added to this carded panel!");
            }
            getInterior().add(comp, constraints, index);
        } else {
            super.addImpl(comp, constraints, index);
        }
    }
}
