package dtv.pos.framework.form;

import com.micros.xstore.config.form.FormType;
import com.micros.xstore.config.form.FormTypeEnum;
import com.micros.xstore.config.form.PanelType;
import com.micros.xstore.config.form.field.FieldType;
import com.micros.xstore.config.form.fieldlayout.FieldLayoutType;
import com.micros.xstore.config.form.font.FontType;
import com.micros.xstore.config.impl.FieldConfigMgr;
import com.micros.xstore.config.impl.FieldLayoutConfigMgr;
import com.micros.xstore.config.impl.FontConfigMgr;
import com.micros.xstore.config.impl.FormConfigMgr;

import dtv.pos.framework.action.IXstActionFactory;
import dtv.pos.iframework.action.DataActionGroupKey;
import dtv.pos.iframework.action.IXstAction;
import dtv.pos.iframework.form.FormLocationType;
import dtv.pos.iframework.form.IEditModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Assembles configurable forms from the form, field, field layout and font configurations. A field
 * or field layout may have a variant for a country, configured under its name followed by
 * <code>_</code> and the country code; that variant is used for addresses of that country.
 */
public class FormAssembler {

    private static final Logger _logger = LogManager.getLogger(FormAssembler.class);

    /** The actions a form offers by action group, unless configured otherwise. */
    private static final Map<String, List<String>> DEFAULT_ACTIONS = new HashMap<>();

    static {
        DEFAULT_ACTIONS.put(DataActionGroupKey.DEFAULT.getName(), Arrays.asList("ACCEPT", "CANCEL"));
        DEFAULT_ACTIONS.put(DataActionGroupKey.EDIT.getName(), Arrays.asList("ACCEPT", "ABORT_CHANGES"));
        DEFAULT_ACTIONS.put(DataActionGroupKey.VIEW.getName(), Arrays.asList("EDIT", "CANCEL"));
    }

    @Inject
    private FormConfigMgr _formConfigMgr;
    @Inject
    private FieldConfigMgr _fieldConfigMgr;
    @Inject
    private FieldLayoutConfigMgr _fieldLayoutConfigMgr;
    @Inject
    private FontConfigMgr _fontConfigMgr;
    @Inject
    private IXstActionFactory _actionFactory;

    private final Map<String, List<String>> _actionKeysByGroup = new HashMap<>(DEFAULT_ACTIONS);
    private final Map<String, List<String>> _actionKeysByForm = new HashMap<>();
    private final Set<String> _hiddenVisibilityGroups = new HashSet<>();

    /**
     * Sets the keys of the actions forms offer, by action group name.
     *
     * @param argActionKeysByGroup the action keys of each group
     */
    public void setActionKeysByGroup(Map<String, List<String>> argActionKeysByGroup) {
        _actionKeysByGroup.clear();
        _actionKeysByGroup.putAll(DEFAULT_ACTIONS);
        if (argActionKeysByGroup != null) {
            _actionKeysByGroup.putAll(argActionKeysByGroup);
        }
    }

    /**
     * Sets the keys of the actions particular forms or form pages offer, by
     * <code>formKey</code> or <code>formKey/pageName</code>; these come before the group's actions.
     *
     * @param argActionKeysByForm the action keys of each form or page
     */
    public void setActionKeysByForm(Map<String, List<String>> argActionKeysByForm) {
        _actionKeysByForm.clear();
        if (argActionKeysByForm != null) {
            _actionKeysByForm.putAll(argActionKeysByForm);
        }
    }

    /**
     * Sets the visibility groups whose fields are not shown.
     *
     * @param argGroups the hidden groups
     */
    public void setHiddenVisibilityGroups(Set<String> argGroups) {
        _hiddenVisibilityGroups.clear();
        if (argGroups != null) {
            _hiddenVisibilityGroups.addAll(argGroups);
        }
    }

    /**
     * Gets the configuration of a form.
     *
     * @param argFormKey the form
     * @return the configuration, or null
     */
    public FormType getFormConfiguration(String argFormKey) {
        FormType form = _formConfigMgr.getConfigObject(argFormKey);
        if (form == null) {
            _logger.warn("form {} is not configured", argFormKey);
        }
        return form;
    }

    /**
     * Gets where a type of form is shown.
     *
     * @param argType the form type
     * @return the location
     */
    public FormLocationType getFormLocationType(FormTypeEnum argType) {
        return (argType == null) ? FormLocationType.POPUP_VIEW_PANEL : FormLocationType.valueOf(argType.name());
    }

    /**
     * Gets the definition of a field, in the variant of a country if there is one.
     *
     * @param argFieldRef the field
     * @param argCountryId the country, or null
     * @return the definition, or null
     */
    public FieldType getFieldDefinitionConfiguration(String argFieldRef, String argCountryId) {
        if (argFieldRef == null) {
            return null;
        }
        FieldType field = (argCountryId == null) ? null : _fieldConfigMgr.getConfigObject(argFieldRef + "_" + argCountryId);
        return (field != null) ? field : _fieldConfigMgr.getConfigObject(argFieldRef);
    }

    /**
     * Gets the configuration of a font.
     *
     * @param argFontRef the font, or null
     * @return the configuration, or null
     */
    public FontType getFontConfiguration(String argFontRef) {
        return (argFontRef == null) ? null : _fontConfigMgr.getConfigObject(argFontRef);
    }

    /**
     * Tells whether the fields of a visibility group are shown.
     *
     * @param argVisibilityGroup the group, or null
     * @return true unless the group is hidden
     */
    public boolean isFieldVisible(String argVisibilityGroup) {
        return (argVisibilityGroup == null) || !_hiddenVisibilityGroups.contains(argVisibilityGroup);
    }

    /**
     * Gets the field layout a panel shows, in the variant of a country if there is one.
     *
     * @param argPanel the panel
     * @param argCountryId the country, or null
     * @return the field layout
     * @throws IllegalStateException if the panel's field layout is not configured
     */
    public FieldLayoutType validatePanelConfig(PanelType argPanel, String argCountryId) {
        String ref = argPanel.getFieldLayoutRef();
        FieldLayoutType layout = (argCountryId == null) ? null
                : _fieldLayoutConfigMgr.getConfigObject(ref + "_" + argCountryId);
        if (layout == null) {
            layout = _fieldLayoutConfigMgr.getConfigObject(ref);
        }
        if (layout == null) {
            throw new IllegalStateException("field layout " + ref + " of a form panel is not configured");
        }
        return layout;
    }

    /**
     * Gets the actions a form (or one of its pages) offers.
     *
     * @param argEditModel the model the form shows
     * @param argGroupKey the action group; null for the default group
     * @param argFormKey the form
     * @param argPageName the page, or null for the form's own actions
     * @param argVisibleOnly true to leave out actions the user may not see
     * @return the actions, in order
     */
    public Collection<IXstAction> getActions(IEditModel argEditModel, DataActionGroupKey argGroupKey, String argFormKey,
            String argPageName, boolean argVisibleOnly) {
        List<String> keys = new ArrayList<>();
        List<String> formKeys = _actionKeysByForm.get((argPageName == null) ? argFormKey : argFormKey + "/" + argPageName);
        if (formKeys != null) {
            keys.addAll(formKeys);
        }
        if (argPageName == null) {
            DataActionGroupKey group = (argGroupKey == null) ? DataActionGroupKey.DEFAULT : argGroupKey;
            List<String> groupKeys = _actionKeysByGroup.get(group.getName());
            if (groupKeys != null) {
                keys.addAll(groupKeys);
            }
        }
        List<IXstAction> actions = new ArrayList<>();
        for (String key : keys) {
            IXstAction action = _actionFactory.getAction(key);
            if ((action != null) && (!argVisibleOnly || action.evaluateVisibility().isViewable())) {
                actions.add(action);
            }
        }
        return actions;
    }
}
