package dtv.pos.framework.action;

import com.micros.xstore.config.common.ActionRelevanceEnum;

import dtv.i18n.IFormattable;
import dtv.pos.iframework.action.IXstAction;
import dtv.pos.iframework.action.IXstActionKey;
import dtv.pos.iframework.event.IXstEventType;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.pos.iframework.visibilityrules.IVisibilityRule;
import dtv.util.config.ParameterConfig;

import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.KeyStroke;

/**
 * Base class of the actions a user can take (menu items, buttons, prompt answers). An action is
 * also an event: performing it hands it to the op-chain engine.
 */
public abstract class AbstractXstAction extends AbstractAction implements IXstAction {

    private static final long serialVersionUID = 1L;

    private final IXstActionKey _actionKey;
    private IFormattable _actionName;
    private String _iconKey;
    private KeyStroke _keyStroke;
    private String _keywords;
    private List<ParameterConfig> _parameters = new ArrayList<>();
    private ActionRelevanceEnum _relevance = ActionRelevanceEnum.DEFAULT;
    private List<IVisibilityRule> _visibilityRules = new ArrayList<>();
    private IAccessLevel _visibility = AccessLevel.GRANTED;
    private boolean _primary;
    private Object _data;
    private Object _source;
    private IXstEventType _type;

    /**
     * Creates an action.
     *
     * @param argActionKey the key of the action
     */
    protected AbstractXstAction(IXstActionKey argActionKey) {
        _actionKey = argActionKey;
    }

    /**
     * {@inheritDoc} The most restrictive level of the visibility rules; granted when there are none.
     */
    @Override
    public IAccessLevel evaluateVisibility() {
        IAccessLevel level = AccessLevel.GRANTED;
        for (IVisibilityRule rule : _visibilityRules) {
            IAccessLevel ruleLevel = rule.checkVisibility();
            if ((ruleLevel != null) && (ruleLevel.compareTo(level) < 0)) {
                level = ruleLevel;
            }
        }
        _visibility = level;
        setEnabled(level.isGranted() || level.isPrivilegeBased());
        return level;
    }

    @Override
    public IXstActionKey getActionKey() {
        return _actionKey;
    }

    @Override
    public IFormattable getActionName() {
        return _actionName;
    }

    @Override
    public void setActionName(IFormattable argActionName) {
        _actionName = argActionName;
        putValue(NAME, (argActionName == null) ? null : argActionName.toString());
    }

    @Override
    public String getIconKey() {
        return _iconKey;
    }

    /** @param argIconKey the key of the action's icon */
    public void setIconKey(String argIconKey) {
        _iconKey = argIconKey;
    }

    @Override
    public KeyStroke getKeyStroke() {
        return _keyStroke;
    }

    /** @param argKeyStroke the key that triggers the action */
    public void setKeyStroke(KeyStroke argKeyStroke) {
        _keyStroke = argKeyStroke;
        putValue(ACCELERATOR_KEY, argKeyStroke);
    }

    @Override
    public String getKeywords() {
        return _keywords;
    }

    /** @param argKeywords the words the action can be searched by */
    public void setKeywords(String argKeywords) {
        _keywords = argKeywords;
    }

    @Override
    public List<ParameterConfig> getParameters() {
        return _parameters;
    }

    @Override
    public void setParameters(List<ParameterConfig> argParameters) {
        _parameters = (argParameters == null) ? new ArrayList<>() : argParameters;
    }

    @Override
    public ActionRelevanceEnum getRelevance() {
        return _relevance;
    }

    /** @param argRelevance where the action is shown */
    public void setRelevance(ActionRelevanceEnum argRelevance) {
        _relevance = argRelevance;
    }

    @Override
    public Icon getSmallIcon() {
        return (Icon) getValue(SMALL_ICON);
    }

    @Override
    public IAccessLevel getVisibility() {
        return _visibility;
    }

    @Override
    public List<IVisibilityRule> getVisibilityRules() {
        return _visibilityRules;
    }

    /**
     * Sets the visibility rules of this action (the rules of the configuration).
     *
     * @param argRules the rules
     */
    public void setVisibilityRules(List<IVisibilityRule> argRules) {
        setVisibilityRules(argRules, true);
    }

    @Override
    public void setVisibilityRules(List<IVisibilityRule> argRules, boolean argReplace) {
        if (argReplace) {
            _visibilityRules = new ArrayList<>();
        }
        if (argRules != null) {
            _visibilityRules.addAll(argRules);
        }
    }

    @Override
    public boolean isPrimary() {
        return _primary;
    }

    /** @param argPrimary true if the action is the main one where it is shown */
    public void setPrimary(boolean argPrimary) {
        _primary = argPrimary;
    }

    /**
     * {@inheritDoc} No action is configured hidden; whether its rules let it show is told by
     * {@link #evaluateVisibility()}.
     */
    @Override
    public boolean isVisible() {
        return true;
    }

    @Override
    public Object getData() {
        return _data;
    }

    @Override
    public void setData(Object argData) {
        _data = argData;
    }

    /** {@inheritDoc} The name of the action key. */
    @Override
    public String getName() {
        return (_actionKey == null) ? null : _actionKey.toString();
    }

    @Override
    public Object getSource() {
        return (_source == null) ? this : _source;
    }

    /** @param argSource where the action comes from */
    public void setSource(Object argSource) {
        _source = argSource;
    }

    @Override
    public IXstEventType getType() {
        return _type;
    }

    /** @param argType the type of event this action is */
    public void setType(IXstEventType argType) {
        _type = argType;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + getName() + "]";
    }
}
