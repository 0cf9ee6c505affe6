package dtv.pos.framework.form.config;

import dtv.pos.framework.action.IXstActionFactory;
import dtv.pos.iframework.action.DataActionGroupKey;
import dtv.pos.iframework.action.IXstAction;
import dtv.pos.iframework.form.FormLocationType;
import dtv.pos.iframework.form.IEditModel;
import dtv.pos.iframework.form.config.IFormComponentConfig;
import dtv.pos.iframework.form.config.IFormViewPanelConfig;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The configuration of a form view: where it is shown, its panels, and the actions it offers for
 * each action group.
 */
public class FormViewConfig {

    private String _formKey;
    private FormLocationType _formLocation = FormLocationType.POPUP_VIEW_PANEL;
    private final List<FormViewPanelConfig> _panels = new ArrayList<>();
    private final Map<String, List<String>> _actionKeysByGroup = new HashMap<>();
    private IXstActionFactory _actionFactory;

    /** @return the key of the form */
    public String getFormKey() {
        return _formKey;
    }

    /** @param argFormKey the key of the form */
    public void setFormKey(String argFormKey) {
        _formKey = argFormKey;
    }

    /** @return where the form is shown */
    public FormLocationType getFormLocation() {
        return _formLocation;
    }

    /** @param argFormLocation where the form is shown */
    public void setFormLocation(FormLocationType argFormLocation) {
        _formLocation = argFormLocation;
    }

    /** @param argPanels the panels of the form, in order */
    public void setViewPanelConfigs(List<FormViewPanelConfig> argPanels) {
        _panels.clear();
        if (argPanels != null) {
            _panels.addAll(argPanels);
        }
    }

    /** @return the panels of the form, in order */
    @SuppressWarnings("unchecked")
    public IFormViewPanelConfig<IFormComponentConfig>[] getViewPanelConfigs() {
        return _panels.toArray(new IFormViewPanelConfig[0]);
    }

    /**
     * Sets the keys of the actions offered, by action group name.
     *
     * @param argActionKeysByGroup the action keys of each group
     */
    public void setActionKeysByGroup(Map<String, List<String>> argActionKeysByGroup) {
        _actionKeysByGroup.clear();
        if (argActionKeysByGroup != null) {
            _actionKeysByGroup.putAll(argActionKeysByGroup);
        }
    }

    /** @param argActionFactory creates the actions of the form */
    public void setActionFactory(IXstActionFactory argActionFactory) {
        _actionFactory = argActionFactory;
    }

    /**
     * Gets the actions the form offers for an action group.
     *
     * @param argEditModel the model shown
     * @param argGroupKey the action group; null for the default group
     * @return the actions, in configured order
     */
    public Collection<IXstAction> getPromptActions(IEditModel argEditModel, DataActionGroupKey argGroupKey) {
        DataActionGroupKey group = (argGroupKey == null) ? DataActionGroupKey.DEFAULT : argGroupKey;
        List<IXstAction> actions = new ArrayList<>();
        List<String> keys = _actionKeysByGroup.get(group.getName());
        if ((keys != null) && (_actionFactory != null)) {
            for (String key : keys) {
                IXstAction action = _actionFactory.getAction(key);
                if (action != null) {
                    actions.add(action);
                }
            }
        }
        return actions;
    }

    @Override
    public String toString() {
        return "FormViewConfig[" + _formKey + ", " + _formLocation + "]";
    }
}
