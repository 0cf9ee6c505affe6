package dtv.pos.framework.ui.config;

import dtv.pos.iframework.ui.config.IViewComponentConfig;
import dtv.util.config.AbstractParentConfig;
import dtv.util.config.IConfigObject;
import dtv.util.config.ParameterConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The configuration of a view component: its name, the class that implements it, the id its look
 * is configured by, and its parameters.
 *
 * @param <T> the type of the component
 */
public class ViewComponentConfig<T> extends AbstractParentConfig implements IViewComponentConfig {

    private static final long serialVersionUID = 1L;

    private String _name;
    private String _classType;
    private String _componentId;
    private final List<ParameterConfig> _parameters = new ArrayList<>();

    /** @return the name of the component */
    public String getName() {
        return _name;
    }

    /** @param argName the name of the component */
    public void setName(String argName) {
        _name = argName;
    }

    /** @return the name of the class implementing the component */
    public String getClassType() {
        return _classType;
    }

    /** @param argClassType the name of the class implementing the component */
    public void setClassType(String argClassType) {
        _classType = argClassType;
    }

    /** @return the id the look of the component is configured by */
    public String getComponentId() {
        return _componentId;
    }

    /** @param argComponentId the id the look of the component is configured by */
    public void setComponentId(String argComponentId) {
        _componentId = argComponentId;
    }

    /** @return the parameters of the component */
    public List<ParameterConfig> getParameters() {
        return Collections.unmodifiableList(_parameters);
    }

    /**
     * Creates an instance of the configured class.
     *
     * @return the component
     * @throws ReflectiveOperationException if the class cannot be instantiated
     */
    @SuppressWarnings("unchecked")
    public T createComponent() throws ReflectiveOperationException {
        return (T) Class.forName(_classType).getDeclaredConstructor().newInstance();
    }

    /**
     * {@inheritDoc} Parameters are kept; anything else is reported as unsupported.
     */
    @Override
    public void setConfigObject(String argKey, IConfigObject argValue) {
        if (argValue instanceof ParameterConfig) {
            _parameters.add((ParameterConfig) argValue);
        }
        else {
            warnUnsupported(argKey, argValue);
        }
    }

    @Override
    public String toString() {
        return "ViewComponentConfig[" + _name + ", " + _classType + "]";
    }
}
