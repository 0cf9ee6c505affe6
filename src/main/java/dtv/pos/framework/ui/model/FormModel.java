package dtv.pos.framework.ui.model;

import dtv.event.Event;
import dtv.event.EventEnum;
import dtv.event.EventManager;
import dtv.pos.iframework.action.DataActionGroupKey;
import dtv.pos.iframework.form.IEditModel;
import dtv.pos.iframework.ui.model.IFormModel;

/**
 * What a form shows: its edit model, the group of actions it offers and whether it can be edited.
 * Each change is posted as a {@link #FORM_CHANGED} event from the model itself.
 */
public class FormModel implements IFormModel {

    /** Name of the event posted when the form model changes. */
    public static final EventEnum FORM_CHANGED = new EventEnum("FORM_CHANGED");

    private final String _formKey;
    private IEditModel _editModel;
    private DataActionGroupKey _actionGroup = DataActionGroupKey.DEFAULT;
    private boolean _editable;

    /**
     * Creates the model of a form.
     *
     * @param argFormKey the key of the form
     */
    public FormModel(String argFormKey) {
        _formKey = argFormKey;
    }

    /** @return the key of the form */
    public String getFormKey() {
        return _formKey;
    }

    @Override
    public IEditModel getEditModel() {
        return _editModel;
    }

    /** @return the group of actions the form offers */
    public DataActionGroupKey getActionGroup() {
        return _actionGroup;
    }

    /** @return true if the form can be edited */
    public boolean isEditable() {
        return _editable;
    }

    @Override
    public void setValues(IEditModel argEditModel, DataActionGroupKey argActionGroup, boolean argEditable) {
        _editModel = argEditModel;
        _actionGroup = (argActionGroup == null) ? DataActionGroupKey.DEFAULT : argActionGroup;
        _editable = argEditable;
        EventManager.getInstance().post(new Event(this, FORM_CHANGED, argEditModel));
    }
}
