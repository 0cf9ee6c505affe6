/*
 * Holds one prompt's configuration behind the read-only IPrompt getters, filled in from a
 * PromptType and optional overrides by setPromptData. setPromptData must run before the getters
 * return meaningful data; until then most fields are null, the action list is empty and the modal
 * flag is false. Title, message and secondary message are stored as simple formattables and
 * combined with the caller's parameters on every get call. The list, table and data-field property
 * objects are all built from the same prompt configuration, and only the data-field properties
 * also receive the overrides.
 */
package dtv.pos.framework.ui.prompt;

import com.micros.xstore.config.common.Action;
import com.micros.xstore.config.prompt.PromptType;
import com.micros.xstore.config.prompt.SeverityType;

import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;
import dtv.pos.framework.action.IXstActionFactory;
import dtv.pos.iframework.action.IXstAction;
import dtv.pos.iframework.ui.ActionDisplayType;
import dtv.pos.ui.util.IconUtils;
import dtv.ui.IUIResourceManager;
import dtv.ui.UIResourceManager;
import dtv.ui.swing.text.IStyler;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.swing.ImageIcon;

/**
 * Builds up the Prompt.
 */
public class DefaultPrompt implements IPrompt {

    /**
     * Shared resource manager used in setPromptData to resolve the configured sound key into a
     * string.
     */
    private static final IUIResourceManager UIRM = UIResourceManager.getInstance();

    private String _promptName;
    private String _promptType;
    /**
     * A single list instance for the prompt's lifetime; setPromptData refills it in place instead
     * of replacing it.
     */
    private List<IXstAction> _actions = new ArrayList<>();
    private IXstAction _touchAction;
    private ActionDisplayType _actionDisplayType;
    private ListPromptProperties _listPromptProperties;
    private TablePromptProperties _tablePromptProperties;
    private DataFieldProperties _textPromptProperties;
    private ImageIcon _icon;
    private String _logoKey;
    private String _backgroundKey;
    private IFormattable _title;
    private IFormattable _message;
    private IFormattable _secondaryMessage;
    private IStyler _styler;
    private String _configLocation;
    private boolean _modal;
    private String _sound;
    private Color _textColor;
    private SeverityType _severity;

    @Inject
    private FormattableFactory _formattables;
    /**
     * Both injected fields are used by setPromptData and the formattable getters, so those calls
     * need injection to have happened first.
     */
    @Inject
    private IXstActionFactory _actionFactory;

    /**
     * {@inheritDoc}
     * @see IPrompt#getActionDisplayType()
     */
    @Override
    public ActionDisplayType getActionDisplayType() {
        return _actionDisplayType;
    }

    /**
     * {@inheritDoc}
     * @see IPrompt#getActions()
     */
    @Override
    public List<IXstAction> getActions() {
        // Returns the internal list itself, so a caller that changes it changes this prompt's
        // actions.
        return _actions;
    }

    /**
     * {@inheritDoc}
     * @see IPrompt#getBackgroundKey()
     */
    @Override
    public String getBackgroundKey() {
        return _backgroundKey;
    }

    /**
     * {@inheritDoc}
     * @see IPrompt#getIcon()
     */
    @Override
    public ImageIcon getIcon() {
        return _icon;
    }

    /**
     * {@inheritDoc}
     * @see IPrompt#getListPromptProperties()
     */
    @Override
    public ListPromptProperties getListPromptProperties() {
        return _listPromptProperties;
    }

    /**
     * {@inheritDoc}
     * @see IPrompt#getLogoKey()
     */
    @Override
    public String getLogoKey() {
        return _logoKey;
    }

    /**
     * {@inheritDoc}
     * @see IPrompt#getMessage(IFormattable...)
     */
    @Override
    public IFormattable getMessage(IFormattable... argParameters) {
        // Builds a new translatable from the stored message and the given parameters on each call
        // instead of caching a result.
        return _formattables.getTranslatable(_message, argParameters);
    }

    /**
     * {@inheritDoc}
     * @see IPrompt#getPromptKey()
     */
    @Override
    public String getPromptKey() {
        return _promptName;
    }

    /**
     * {@inheritDoc}
     * @see IPrompt#getSecondaryMessage(IFormattable...)
     */
    @Override
    public IFormattable getSecondaryMessage(IFormattable... argParameters) {
        return _formattables.getTranslatable(_secondaryMessage, argParameters);
    }

    /**
     * {@inheritDoc}
     * @see IPrompt#getSeverity()
     */
    @Override
    public SeverityType getSeverity() {
        return _severity;
    }

    /**
     * {@inheritDoc}
     * @see IPrompt#getSound()
     */
    @Override
    public String getSound() {
        return _sound;
    }

    /**
     * {@inheritDoc}
     * @see IPrompt#getSourceDescription()
     */
    @Override
    public String getSourceDescription() {
        return _configLocation;
    }

    /**
     * {@inheritDoc}
     * @see IPrompt#getStyler()
     */
    @Override
    public IStyler getStyler() {
        return _styler;
    }

    /**
     * {@inheritDoc}
     * @see IPrompt#getTablePromptProperties()
     */
    @Override
    public TablePromptProperties getTablePromptProperties() {
        return _tablePromptProperties;
    }

    /**
     * {@inheritDoc}
     * @see IPrompt#getTextColor()
     */
    @Override
    public Color getTextColor() {
        return _textColor;
    }

    /**
     * {@inheritDoc}
     * @see IPrompt#getTextPromptProperties()
     */
    @Override
    public DataFieldProperties getTextPromptProperties() {
        return _textPromptProperties;
    }

    /**
     * {@inheritDoc}
     * @see IPrompt#getTitle(IFormattable...)
     */
    @Override
    public IFormattable getTitle(IFormattable... argParameters) {
        return _formattables.getTranslatable(_title, argParameters);
    }

    /**
     * {@inheritDoc}
     * @see IPrompt#getTouchAction()
     */
    @Override
    public IXstAction getTouchAction() {
        return _touchAction;
    }

    /**
     * {@inheritDoc}
     * @see IPrompt#getType()
     */
    @Override
    public String getType() {
        return _promptType;
    }

    /**
     * {@inheritDoc}
     * @see IPrompt#isModal()
     */
    @Override
    public boolean isModal() {
        return _modal;
    }

    /**
     * Set needed data on prompt.
     * @param argPromptConfig A {@link PromptType}
     * @param argOverrides Override properties
     */
    void setPromptData(PromptType argPromptConfig, PromptOverrideProperties argOverrides) {
        // An empty override object stands in for null so the rest of the method can query
        // overrides without null checks.
        PromptOverrideProperties overrides = argOverrides == null ? new PromptOverrideProperties() : argOverrides;

        _configLocation = argPromptConfig.getSourceDescription();
        _promptName = argPromptConfig.getName();
        _promptType = argPromptConfig.getType().value();
        _actionDisplayType = ActionDisplayType.forName(argPromptConfig.getActionDisplayType().value());

        // Clearing first keeps a repeated call from appending to actions left over from an earlier
        // call.
        _actions.clear();

        // Override actions replace the configured ones entirely: with any override present, no
        // configured action is created. Configured actions for which the factory returns null are
        // skipped.
        if (overrides.getActionOverrides().isEmpty()) {

            for (Action action : argPromptConfig.getActions()) {
                IXstAction xstAction = _actionFactory.getAction(null, action);

                if (xstAction != null) {
                    _actions.add(xstAction);
                }
            }
        }
        else {
            _actions.addAll(overrides.getActionOverrides());
        }

        // The touch action is only assigned when configured, so a later call without one keeps the
        // earlier value; the icon, text color and sound below behave the same way.
        if (argPromptConfig.getTouch() != null) {
            _touchAction = _actionFactory.getAction(argPromptConfig.getTouch());
        }

        // The override icon key wins; otherwise the icon group's icon is used, and without an icon
        // group the key is null and no icon is loaded. Logo and background always come from the
        // configuration.
        String iconKey =
            overrides.getIconKeyOverride() == null ? (argPromptConfig.getIconGroup() == null ? null : argPromptConfig.getIconGroup().getIcon()) : overrides.getIconKeyOverride();
        _logoKey = argPromptConfig.getIconGroup() == null ? null : argPromptConfig.getIconGroup().getLogo();
        _backgroundKey = argPromptConfig.getIconGroup() == null ? null : argPromptConfig.getIconGroup().getBackground();

        if (iconKey != null) {
            _icon = IconUtils.getVolatileComponentImageIcon(iconKey);
            // Records the key on the icon so its resource key travels with the image.
            _icon.setDescription(iconKey);
        }

        if (argPromptConfig.getTextColorRef() != null) {
            _textColor = UIResourceManager.getInstance().getRGBColor(argPromptConfig.getTextColorRef());
        }

        // Config text is wrapped once here; the getters add the runtime parameters later.
        _title = _formattables.getSimpleFormattable(argPromptConfig.getTitle());
        _message = _formattables.getSimpleFormattable(argPromptConfig.getMessage());
        _secondaryMessage = _formattables.getSimpleFormattable(argPromptConfig.getSecondaryMessage());

        _severity = argPromptConfig.getSeverity();
        _listPromptProperties = new ListPromptProperties(argPromptConfig);
        // List and table properties are always built, even for prompts of other types, so their
        // getters never return null after this call.
        _tablePromptProperties = new TablePromptProperties(argPromptConfig);

        // A missing fingerprint flag counts as false.
        boolean fpe = argPromptConfig.getFingerprintEnabled() == null ? false : argPromptConfig.getFingerprintEnabled().booleanValue();

        // The overrides are passed on so their input type, character limit and digit limits can
        // replace the values from the data-field configuration.
        _textPromptProperties = new DataFieldProperties(argPromptConfig.getDataField(), overrides, fpe, argPromptConfig.getInputPurpose());

        if (argPromptConfig.getSound() != null) {
            _sound = UIRM.getString(argPromptConfig.getSound());
        }

        // The styler comes only from the overrides, so it is null whenever no override styler was
        // given.
        _styler = overrides.getPromptStyler();
        // A prompt without an explicit modal setting is modal; for example, a missing value yields
        // true and an explicit false yields false.
        _modal = argPromptConfig.getModal() == null ? true : argPromptConfig.getModal().booleanValue();
    }

}
