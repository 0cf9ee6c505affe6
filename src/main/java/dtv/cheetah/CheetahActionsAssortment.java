package dtv.cheetah;

import com.micros.xstore.config.common.ActionRelevanceEnum;
import com.micros_retail.xm.cheetah.data.Action;

import dtv.i18n.OutputContextType;
import dtv.pos.framework.form.FormConstants;
import dtv.pos.iframework.action.IXstAction;
import dtv.pos.iframework.action.IXstActionKey;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.pos.iframework.xstorem.ICheetahXstoreBridge;
import dtv.util.config.ParameterConfig;

import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.LocaleUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The data about actions in a prompt that we need to know in order to map to the Cheetah API
 *
 */
public class CheetahActionsAssortment extends AbstractCheetahActionProcessor
{
    private static final Logger _logger = LogManager.getLogger(CheetahActionsAssortment.class);

    /**
     * Create a Cheetah Content Module Action object from an IXstAction.
     *
     * @param argCheetahActionKey
     * @param argXstAction
     * @return
     */
    public static com.micros_retail.xm.cheetah.data.Action buildCheetahActionFromXstAction(String argCheetahActionKey,
            IXstAction argXstAction)
    {
        com.micros_retail.xm.cheetah.data.Action chAction = new com.micros_retail.xm.cheetah.data.Action();
        chAction.setActionKey(argCheetahActionKey);
        // Auto-perform is only ever set to true here, never cleared.
        if (Util.getInstance().keywordsContainsKeyword(argXstAction.getKeywords(),
                CheetahActionKeyword.autoPerformIfOnlyAction_XstoreM))
        {
            chAction.setAutoPerformIfOnlyAction(true);
        }
        chAction.setQuickAction(Util.getInstance().keywordsContainsKeyword(argXstAction.getKeywords(),
                CheetahActionKeyword.isQuickAction_XstoreM));

        //check for a locale override to choose which language / locale the text should be.
        List<ParameterConfig> configs = argXstAction.getParameters();
        Locale locale = null;
        //iterate to find the locale parameter or null if it does not exist
        for (ParameterConfig config : configs)
        {
            if ("Locale".equalsIgnoreCase(config.getName()))
            {
                locale = LocaleUtils.toLocale(config.getValue().toString());
                break;
            }
        }
        chAction.setLabel(locale != null ? argXstAction.getActionName().toString(OutputContextType.VIEW, locale) : argXstAction.getActionName().toString(OutputContextType.VIEW));
        IAccessLevel accessLevel = argXstAction.evaluateVisibility();
        // DENIED_OVERRIDABLE is flagged as needing a higher privilege, yet it stays enabled so it
        // is still offered.
        chAction.setRequiresHigherPrivilege(accessLevel.compareTo(AccessLevel.DENIED_OVERRIDABLE) == 0);
        // Any other non-granted level disables the action, and the constructor then drops it.
        chAction.setIsEnabled(accessLevel.isGranted() || chAction.getRequiresHigherPrivilege());
        chAction.setIconKey(argXstAction.getIconKey());
        chAction.setPrimary(argXstAction.isPrimary());

        return chAction;
    }
    private com.micros_retail.xm.cheetah.data.Action _theCancelAction;
    private com.micros_retail.xm.cheetah.data.Action _theAcceptAction;
    private List<com.micros_retail.xm.cheetah.data.Action> _actionsExceptCancel = new ArrayList<>();
    private List<com.micros_retail.xm.cheetah.data.Action> _listRelatedActions = new ArrayList<>();
    private List<com.micros_retail.xm.cheetah.data.Action> _nonListRelatedActions = new ArrayList<>();

    public CheetahActionsAssortment()
    {
    }

    /**
     * Build up actions assortment from an Xstore action collection. This results in the assortment meaningfully being:
     * <p>
     * 1. cancel action (if any)<br>
     * 2. any special actions (those known to need to be exposed on their own)<br>
     * 3. accept action (if any)<br>
     * <p>
     * as well as the same things, except the cancel action, being in the main action list.
     * <p>
     * It tries to differentiate between actions that are related to the list items of the prompt versus those that are
     * not.
     *
     * @param argBridge
     * @param argIxstActions
     * @param argAcceptIsListRelated whether the accept action relates to the items of the list
     */
    public CheetahActionsAssortment(ICheetahXstoreBridge argBridge,
            Collection<IXstAction> argIxstActions, boolean argAcceptIsListRelated)
    {
        for (IXstAction xstAction : argIxstActions)
        {
            // Hidden actions without an action key are skipped before classification.
            if (xstAction.isVisible() || xstAction.getActionKey() != null)
            {
                ActionSpecifier actionSpecifier = this.determineActionSpecifier(xstAction);

                //Hidden actions are only kept when they are accept or special actions
                if ((actionSpecifier == ActionSpecifier.ACCEPT ||
                        actionSpecifier == ActionSpecifier.SPECIAL ||
                        xstAction.isVisible()))
                {
                    // The event is cached before the enabled check, so a disabled action still
                    // holds a cache entry.
                    String chActionKey = argBridge.getData().putPromptActionInServerCachedEventsMap(xstAction);
                    com.micros_retail.xm.cheetah.data.Action chAction = buildCheetahActionFromXstAction(chActionKey, xstAction);
                    if (!chAction.getIsEnabled()) //don't bother with disabled actions for clients
                    {
                        continue;
                    }
                    else if (actionSpecifier == ActionSpecifier.CANCEL)
                    {
                        // The cancel action never enters _actionsExceptCancel or either
                        // list-relation list.
                        this.setTheCancelAction(chAction);
                    }
                    else
                    {
                        if (actionSpecifier == ActionSpecifier.ACCEPT)
                        {
                            this.setTheAcceptAction(chAction);
                        }
                        if (actionSpecifier == ActionSpecifier.SPECIAL)
                        {
                            // Special actions are saved aside first. They leave the main lists if
                            // any matching keyword excludes them from the menu.
                            boolean includeInActions = saveAsideParticularActions(xstAction, chAction);
                            if (!includeInActions)
                            {
                                continue;
                            }
                        }
                        this._actionsExceptCancel.add(chAction);
                        // ACCEPT counts as list-related only when argAcceptIsListRelated is set.
                        // SPECIAL and OTHER actions always go to the non-list list.
                        if ((argAcceptIsListRelated && actionSpecifier == ActionSpecifier.ACCEPT) ||
                                (actionSpecifier == ActionSpecifier.SELECT_FROM_LIST))
                        {
                            this._listRelatedActions.add(chAction);
                        }
                        else
                        {
                            this._nonListRelatedActions.add(chAction);
                        }
                    }
                }
            }
        }
    }

    /**
     * Adds the actions of another assortment to this one. The cancel action is replaced, the accept action is only
     * taken if none is set yet.
     * @param argActions the assortment to add
     */
    public void accumulate(CheetahActionsAssortment argActions)
    {
        // A cancel in argActions replaces this one, with a warning. An accept is taken only if
        // none is set. Null values never clear, and the special-action map of argActions is not
        // merged.
        this.setTheCancelAction(argActions._theCancelAction);
        this.setTheAcceptAction(argActions._theAcceptAction);
        this._actionsExceptCancel.addAll(argActions._actionsExceptCancel);
        this._listRelatedActions.addAll(argActions._listRelatedActions);
        this._nonListRelatedActions.addAll(argActions._nonListRelatedActions);
    }

    public List<com.micros_retail.xm.cheetah.data.Action> getActionsExceptCancel()
    {
        return _actionsExceptCancel;
    }

    /**
     * @return the actions related to the items in the list
     */
    public List<com.micros_retail.xm.cheetah.data.Action> getListRelatedActions()
    {
        return _listRelatedActions;
    }

    /**
     * Get a list of actions that are not related to the items in the list
     * @return
     */
    public List<com.micros_retail.xm.cheetah.data.Action> getNonListRelatedActions()
    {
        return _nonListRelatedActions;
    }

    public com.micros_retail.xm.cheetah.data.Action getTheAcceptAction()
    {
        return _theAcceptAction;
    }

    public com.micros_retail.xm.cheetah.data.Action getTheCancelAction()
    {
        return _theCancelAction;
    }

    /**
     * Given the information supplied in an IXstAction, determine what, if any, stylistic association the action has.
     *
     * @param argPromptAction
     * @return
     */
    private ActionSpecifier determineActionSpecifier(IXstAction argPromptAction)
    {
        // Order decides ties. A key starting with "ACCEPT" or "CANCEL", e.g. "ACCEPT_ALL", wins
        // over list relevance and special keywords, so saveAsideParticularActions is never reached
        // for it.
        IXstActionKey xstActionKey = argPromptAction.getActionKey();
        String actionKey = xstActionKey.toString();

        // Heuristic: ACCEPT and CANCEL are recognized by the action key prefix.
        // Heuristic: EXIT or ABORT_CHANGES performed with ESC is also a CANCEL.

        if (actionKey.startsWith("ACCEPT"))
        {
            return ActionSpecifier.ACCEPT;
        }
        else if (actionKey.startsWith("CANCEL"))
        {
            return ActionSpecifier.CANCEL;
        }
        else if (ActionRelevanceEnum.LIST_ITEM == argPromptAction.getRelevance())
        {
            return ActionSpecifier.SELECT_FROM_LIST;
        }
        else if (isSpecialAction(argPromptAction))
        {
            //Find if we can map the action to a menu-only behavior that must be exposed
            return ActionSpecifier.SPECIAL;
        }
        // EXIT and ABORT_CHANGES count as CANCEL only when bound to Escape. Otherwise they fall
        // through to OTHER.
        boolean isEscapeKey = argPromptAction.getKeyStroke() != null &&
                argPromptAction.getKeyStroke().getKeyCode() == KeyEvent.VK_ESCAPE;
        if ((FormConstants.EXIT.equals(xstActionKey) || FormConstants.ABORT_CHANGES.equals(xstActionKey)) && isEscapeKey)
        {
            return ActionSpecifier.CANCEL;
        }

        return ActionSpecifier.OTHER;
    }

    /**
     * The first non-null accept is kept. Later ones are dropped with a debug log.
     */
    private void setTheAcceptAction(com.micros_retail.xm.cheetah.data.Action argTheAcceptAction)
    {
        if (argTheAcceptAction == null)
        {
            return;
        }
        if (_theAcceptAction != null)
        {
            _logger.debug("Multiple ACCEPT Actions encountered by Cheetah");
        }
        else
        {
            _theAcceptAction = argTheAcceptAction;
        }
    }

    /**
     * The last non-null cancel wins.
     */
    private void setTheCancelAction(com.micros_retail.xm.cheetah.data.Action argTheCancelAction)
    {
        if (argTheCancelAction == null)
        {
            return;
        }
        if (_theCancelAction != null)
        {
            _logger.warn("Multiple CANCEL Actions encountered by Cheetah");
        }
        _theCancelAction = argTheCancelAction;
    }

    /**
     * The function in the prompt's semantics that a particular Xstore Action is found in.
     */
    public enum ActionSpecifier
    {
        ACCEPT,
        CANCEL,
        SELECT_FROM_LIST,
        SPECIAL,
        OTHER
    }
}
