package dtv.pos.framework.ui.context;

import java.io.Serializable;

/**
 * Whether a component of the UI is visible and enabled in a UI context.
 */
public class ComponentState implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String _componentName;
    private final boolean _visible;
    private final boolean _enabled;

    /**
     * Creates the state of a component.
     *
     * @param argComponentName the name of the component
     * @param argVisible true if it is visible
     * @param argEnabled true if it is enabled
     */
    public ComponentState(String argComponentName, boolean argVisible, boolean argEnabled) {
        _componentName = argComponentName;
        _visible = argVisible;
        _enabled = argEnabled;
    }

    /** @return the name of the component */
    public String getComponentName() {
        return _componentName;
    }

    /** @return true if the component is visible */
    public boolean isVisible() {
        return _visible;
    }

    /** @return true if the component is enabled */
    public boolean isEnabled() {
        return _enabled;
    }

    @Override
    public String toString() {
        return _componentName + "[visible=" + _visible + ", enabled=" + _enabled + "]";
    }
}
