package dtv.pos.framework.form.config;

import dtv.pos.framework.action.IXstActionFactory;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

/**
 * Knows the configured form views (by form key) and which visibility groups of cells are hidden.
 */
public class FormViewConfigHelper {

    @Inject
    private IXstActionFactory _actionFactory;

    private final Map<String, FormViewConfig> _configs = new HashMap<>();
    private final Set<String> _hiddenVisibilityGroups = new HashSet<>();

    /**
     * Sets the form view configurations.
     *
     * @param argConfigs the configurations
     */
    public void setFormViewConfigs(List<FormViewConfig> argConfigs) {
        _configs.clear();
        if (argConfigs != null) {
            for (FormViewConfig config : argConfigs) {
                _configs.put(config.getFormKey(), config);
            }
        }
    }

    /**
     * Sets the visibility groups whose cells are not shown.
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
     * Tells whether a form view is configured for a form.
     *
     * @param argFormKey the form
     * @return true if one is configured
     */
    public boolean isFormConfigurationExist(String argFormKey) {
        return (argFormKey != null) && _configs.containsKey(argFormKey);
    }

    /**
     * Gets the form view configured for a form.
     *
     * @param argFormKey the form
     * @return the configuration, or null
     */
    public FormViewConfig getFormViewConfig(String argFormKey) {
        FormViewConfig config = _configs.get(argFormKey);
        if (config != null) {
            config.setActionFactory(_actionFactory);
        }
        return config;
    }

    /**
     * Tells whether the cells of a visibility group are shown.
     *
     * @param argVisibilityGroup the group, or null
     * @return true unless the group is hidden
     */
    public boolean isCellVisible(String argVisibilityGroup) {
        return (argVisibilityGroup == null) || !_hiddenVisibilityGroups.contains(argVisibilityGroup);
    }
}
