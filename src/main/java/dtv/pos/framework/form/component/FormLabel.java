package dtv.pos.framework.form.component;

import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.framework.ui.config.ResolvedFieldConfig;
import dtv.pos.iframework.form.IEditModel;
import dtv.pos.iframework.form.IEnumValueWrapper;
import dtv.pos.iframework.form.component.IFormComponent;
import dtv.pos.iframework.form.config.IFormComponentConfig;
import dtv.pos.iframework.ui.model.IFormModel;
import dtv.pos.ui.component.PosLabel;

import javax.swing.JComponent;

/**
 * A form component showing, read only, the value of one field of the form model (the field named
 * by the resource of its configuration).
 */
public class FormLabel implements IFormComponent<IFormModel> {

    private final PosLabel _label = new PosLabel();
    private IFormComponentConfig _config;
    private IFormModel _model;

    /**
     * Gets the value of the field shown.
     *
     * @return the value, or null if there is no model or field
     */
    public Object getModelValue() {
        IEditModel editModel = (_model == null) ? null : _model.getEditModel();
        String field = (_config == null) ? null : _config.getResource();
        if ((editModel == null) || (field == null) || !editModel.isAvailable(field)) {
            return null;
        }
        return editModel.getValue(field);
    }

    /**
     * Shows the current value of the field.
     */
    public void updateComponentValue() {
        Object value = getModelValue();
        String text;
        if (value == null) {
            text = "";
        }
        else if (value instanceof IFormattable) {
            text = ((IFormattable) value).toString(OutputContextType.VIEW);
        }
        else if (value instanceof IEnumValueWrapper) {
            text = ((IEnumValueWrapper) value).toString(OutputContextType.VIEW);
        }
        else {
            text = FormattableFactory.getInstance().getLiteral(value).toString(OutputContextType.VIEW);
        }
        _label.setText(text);
    }

    @Override
    public IFormComponentConfig getConfig() {
        return _config;
    }

    @Override
    public void setConfig(IFormComponentConfig argConfig) {
        _config = argConfig;
    }

    @Override
    public JComponent getContainer() {
        return _label;
    }

    @Override
    public void init(IFormComponentConfig argConfig) {
        setConfig(argConfig);
        updateComponentValue();
    }

    /** {@inheritDoc} The label's font follows the configuration; its value stays read only. */
    @Override
    public void init(ResolvedFieldConfig argFieldConfig) {
        updateComponentValue();
    }

    @Override
    public void setModel(IFormModel argModel) {
        _model = argModel;
        updateComponentValue();
    }

    @Override
    public JComponent getDisplayComponent() {
        return _label;
    }

    @Override
    public JComponent getFocusComponent() {
        return _label;
    }
}
