package dtv.ui.context;

import dtv.ui.IComponent;

/**
 * Applies the new context's properties for this component's ID to the component's property set.
 */
public class DefaultContextChangeListener implements IContextChangeListener {

    private final IComponent component_;

    /**
     * Constructs an instance of {@link DefaultContextChangeListener}.
     * 
     * @param component A reference to a component.
     */
    public DefaultContextChangeListener(IComponent component) {
        component_ = component;
    }

    /**
     * Updates the properties of the related component.
     * 
     * @see dtv.ui.context.IContextChangeListener#handleContextChange(dtv.ui.context.ContextChangeEvent)
     */
    @Override
    public void handleContextChange(ContextChangeEvent event) {
        // A null new context changes nothing. Values are added on top of the existing set; nothing
        // is cleared first.
        if (event.getNewContext() != null) {
            component_.getPropertySet()
                    .putAll(event.getNewContext().getPropertySet(component_.getID()));
        }
    }

}
