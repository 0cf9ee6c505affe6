/*
 * Shows one named child at a time through a CardLayout and keeps its own map from each child's add
 * constraint to the child, so callers can fetch or test a child by name. Adding goes through
 * addImpl, which rejects children without a non-empty constraint, null children and
 * non-JComponents before recording them. remove(int) and removeAll drop map entries so the map
 * follows the children actually held. show switches the card and returns the mapped child.
 */
package dtv.ui.swing;

import dtv.ui.ComponentID;
import dtv.util.StringUtils;

import java.awt.CardLayout;
import java.awt.Component;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;

/**
 * A panel that shows one of its named children at a time using a {@code CardLayout}. Every child
 * must be a {@code JComponent} added with a non-empty name as constraint.
 */
@SuppressWarnings("javadoc")
public class DtvCardedPanel extends DtvPanel implements ICardedPanel {

    private static final long serialVersionUID = 1L;

    private final CardLayout layout_;

    /**
     * Keyed by the constraint object given at add time, while lookups pass a String, so a child is
     * found only when its constraint equals that name. A second child added under the same name
     * replaces the first in the map.
     */
    private final Map<Object, Component> componentMap_ = new HashMap<Object, Component>();

    public DtvCardedPanel() {
        this(DEFAULT_ID);
    }

    public DtvCardedPanel(ComponentID argId) {
        super(argId);
        layout_ = new CardLayout();
        setLayout(layout_);
    }

    /*
     * (non-Javadoc)
     * 
     * @see dtv.ui.swing.ICardedPanel#getComponent(java.lang.String)
     */
    @Override
    public JComponent getComponent(String componentName) {
        return (JComponent) componentMap_.get(componentName);
    }

    /*
     * (non-Javadoc)
     * 
     * @see dtv.ui.swing.ICardedPanel#isContained(java.lang.String)
     */
    @Override
    public boolean isContained(String componentName) {
        return componentMap_.containsKey(componentName);
    }

    /**
     * {@inheritDoc}
     * 
     * @see javax.swing.JComponent#removeAll()
     */
    @Override
    public void removeAll() {
        super.removeAll();
        componentMap_.clear();
    }

    /**
     * {@inheritDoc}
     * 
     * @see java.awt.Container#remove(int)
     */
    @Override
    public void remove(int index) {
        // The child is read before removal so its map entry can still be found; values().remove
        // drops the first entry holding it.
        Component comp = getComponent(index);
        super.remove(index);
        componentMap_.values().remove(comp);
    }

    /*
     * (non-Javadoc)
     * 
     * @see dtv.ui.swing.ICardedPanel#setChildVisibility(java.awt.Component, java.lang.String,
     * boolean)
     */
    @Override
    public void setChildVisibility(Component component, String componentName,
            boolean visible) {
        if (visible) {
            show(componentName);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see dtv.ui.swing.ICardedPanel#show(java.lang.String)
     */
    @Override
    public JComponent show(String componentName) {
        layout_.show(this, componentName);
        return getComponent(componentName);
    }

    @Override
    protected void addImpl(Component comp, Object constraints, int index) {
        // The checks run in this order, so a null child added with an empty name fails with the
        // name message.
        if (constraints == null
                || StringUtils.isEmpty(constraints.toString())) {
            throw new IllegalArgumentException(
                    "Component must be bound to a specified string name!");
        } else if (comp == null) {
            throw new IllegalArgumentException("Cannot add a null component!");
        } else if (!(comp instanceof JComponent)) {
            throw new IllegalArgumentException(
                    "Only lightweight JComponents can be added to this carded panel!");
        }

        super.addImpl(comp, constraints, index);
        componentMap_.put(constraints, comp);
    }
}
