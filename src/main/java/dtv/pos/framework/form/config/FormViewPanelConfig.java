package dtv.pos.framework.form.config;

import dtv.pos.iframework.form.config.IFormComponentConfig;
import dtv.pos.iframework.form.config.IFormViewPanelConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A panel of a form view: a titled group of cells or nested panels.
 */
public class FormViewPanelConfig implements IFormViewPanelConfig<IFormComponentConfig> {

    private String _resource;
    private final List<IFormComponentConfig> _children = new ArrayList<>();

    /** {@inheritDoc} The translation key of the panel's title. */
    @Override
    public String getResource() {
        return _resource;
    }

    /** @param argResource the translation key of the panel's title */
    public void setResource(String argResource) {
        _resource = argResource;
    }

    @Override
    public List<IFormComponentConfig> getChildren() {
        return Collections.unmodifiableList(_children);
    }

    /** @param argChildren the cells and panels of the panel, in order */
    public void setChildren(List<? extends IFormComponentConfig> argChildren) {
        _children.clear();
        if (argChildren != null) {
            _children.addAll(argChildren);
        }
    }
}
