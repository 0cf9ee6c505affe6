package dtv.pos.framework.action;

import com.micros.xstore.config.common.Action;

import dtv.pos.common.OpChainKey;
import dtv.pos.framework.action.type.XstChainActionType;
import dtv.pos.framework.action.type.XstKeyStroke;
import dtv.pos.iframework.action.DataActionGroupKey;
import dtv.pos.iframework.action.FormTabKey;
import dtv.pos.iframework.action.IActionOwner;
import dtv.pos.iframework.action.IXstAction;
import dtv.pos.iframework.action.IXstChainAction;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.action.IXstDataActionKey;
import dtv.pos.iframework.action.IXstKeyStrokeAction;

/**
 * Creates the actions a user can take.
 */
public interface IXstActionFactory {

    /**
     * Gets the configured action of a key.
     *
     * @param argActionKey the key of the action
     * @return the action, or null if none is configured
     */
    IXstAction getAction(String argActionKey);

    /**
     * Creates an action from its configuration.
     *
     * @param argOwner the owner of the action, or null
     * @param argConfig the configuration
     * @return the action, or null
     */
    IXstAction getAction(IActionOwner argOwner, Action argConfig);

    /**
     * Creates an action that runs a chain.
     *
     * @param argChainKey the chain
     * @param argType how the chain runs
     * @return the action
     */
    IXstChainAction getChainAction(OpChainKey argChainKey, XstChainActionType argType);

    /**
     * Creates a data action, the answer a user gives on a prompt or form.
     *
     * @param argKey the key of the action
     * @return the action
     */
    IXstDataAction getDataAction(IXstDataActionKey argKey);

    /**
     * Creates the action that moves to a tab of a form.
     *
     * @param argGroupKey the action group of the form
     * @param argTabKey the tab
     * @return the action
     */
    IXstAction getFormNavigationAction(DataActionGroupKey argGroupKey, FormTabKey argTabKey);

    /**
     * Creates the action that shows help.
     *
     * @return the action
     */
    IXstAction getHelpAction();

    /**
     * Creates an action triggered by a key.
     *
     * @param argKeyStroke the key
     * @return the action
     */
    IXstKeyStrokeAction getKeyStrokeAction(XstKeyStroke argKeyStroke);
}
