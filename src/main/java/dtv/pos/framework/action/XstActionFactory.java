/*
 * Turns action keys and action configurations into the station's actions. A key string is trimmed
 * and first matched, ignoring case, against the data action keys; only if none matches is it read
 * as an op chain key, which the injected chain factory must know. A key that is neither is logged
 * and yields null. The configured variant resolves its reference the same way, then applies the
 * configured name, relevance and parameters to the result.
 */
package dtv.pos.framework.action;

import com.micros.xstore.config.common.Action;
import com.micros.xstore.config.common.Parameter;

import dtv.i18n.FormattableFactory;
import dtv.pos.common.OpChainKey;
import dtv.pos.framework.action.type.XstChainActionType;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.action.type.XstKeyStroke;
import dtv.pos.iframework.action.DataActionGroupKey;
import dtv.pos.iframework.action.FormTabKey;
import dtv.pos.iframework.action.IActionOwner;
import dtv.pos.iframework.action.IXstAction;
import dtv.pos.iframework.action.IXstChainAction;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.action.IXstDataActionKey;
import dtv.pos.iframework.action.IXstKeyStrokeAction;
import dtv.pos.iframework.op.IOpChainFactory;
import dtv.util.config.ParameterConfig;
import dtv.util.config.StringConfig;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Creates the actions of the station. An action key names either a data action (ACCEPT, CANCEL,
 * ...) or an op chain; the action of a chain key runs that chain.
 */
public class XstActionFactory implements IXstActionFactory {

    private static final Logger _logger = LogManager.getLogger(XstActionFactory.class);

    /** The chain the help action runs. */
    public static final String HELP_CHAIN = "HELP";

    /**
     * Must be injected before getAction(String) meets a key that is not a data action key, since
     * chain keys are checked against it.
     */
    @Inject
    private IOpChainFactory _chainFactory;

    /** {@inheritDoc} */
    @Override
    public IXstAction getAction(String argActionKey) {
        // A null key gives null without the warning an unknown key gets.
        if (argActionKey == null) {
            return null;
        }
        // Trimming lets " accept " match ACCEPT; the warning below still logs the untrimmed key.
        String key = argActionKey.trim();
        // Data keys are tried first, so a chain named like one (for example CANCEL) is never
        // reached through this method.
        XstDataActionKey dataKey = findDataActionKey(key);
        if (dataKey != null) {
            return getDataAction(dataKey);
        }
        // The chain must also be known to the chain factory; a key that passes gets the DEFAULT
        // type, which starts the chain if nothing runs and stacks it otherwise.
        OpChainKey chainKey = OpChainKey.valueOf(key);
        if ((chainKey != null) && _chainFactory.isValidChain(chainKey)) {
            return getChainAction(chainKey, XstChainActionType.DEFAULT);
        }
        _logger.warn("no action for key '{}'", argActionKey);
        return null;
    }

    /** {@inheritDoc} */
    @Override
    public IXstAction getAction(IActionOwner argOwner, Action argConfig) {
        if (argConfig == null) {
            return null;
        }
        // A null or unknown reference gives a null action, and the rest of the configuration is
        // then ignored.
        IXstAction action = getAction(argConfig.getRef());
        // Only actions built on AbstractXstAction take the configured overrides; any other action
        // is returned as resolved.
        if (action instanceof AbstractXstAction) {
            AbstractXstAction xstAction = (AbstractXstAction) action;
            if (argConfig.getName() != null) {
                // The configured name is used as a translation key.
                xstAction.setActionName(FormattableFactory.getInstance().getTranslatable(argConfig.getName()));
            }
            if (argConfig.getRelevance() != null) {
                xstAction.setRelevance(argConfig.getRelevance());
            }
            // Each configured parameter value is wrapped as a string configuration under its own
            // name.
            List<ParameterConfig> params = new ArrayList<>();
            for (Parameter param : argConfig.getParameters()) {
                params.add(new ParameterConfig(param.getName(), new StringConfig(param.getValue())));
            }
            xstAction.setParameters(params);
        }
        return action;
    }

    /** {@inheritDoc} */
    @Override
    public IXstChainAction getChainAction(OpChainKey argChainKey, XstChainActionType argType) {
        return new XstChainAction(argType, argChainKey);
    }

    /**
     * {@inheritDoc} The action is named by the translation key of its data key, e.g.
     * <code>_accept</code> for ACCEPT, as the prompts name their actions.
     */
    @Override
    public IXstDataAction getDataAction(IXstDataActionKey argKey) {
        XstDataAction action = new XstDataAction(argKey);
        // For example SELECT_ALL gets the translation key "_select_all".
        action.setActionName(FormattableFactory.getInstance().getTranslatable("_" + argKey.toString().toLowerCase()));
        return action;
    }

    /** {@inheritDoc} */
    @Override
    public IXstAction getFormNavigationAction(DataActionGroupKey argGroupKey, FormTabKey argTabKey) {
        return new XstFormNavigationAction(argGroupKey, argTabKey);
    }

    /** {@inheritDoc} The action runs the {@value #HELP_CHAIN} chain on top of the running ones. */
    @Override
    public IXstAction getHelpAction() {
        // STACK runs help on top of the running chains and returns to them afterwards.
        return getChainAction(OpChainKey.valueOf(HELP_CHAIN), XstChainActionType.STACK);
    }

    /** {@inheritDoc} */
    @Override
    public IXstKeyStrokeAction getKeyStrokeAction(XstKeyStroke argKeyStroke) {
        return new XstKeyStrokeAction(argKeyStroke);
    }

    /**
     * A null name matches no key, as equalsIgnoreCase returns false for null.
     */
    private static XstDataActionKey findDataActionKey(String argName) {
        for (XstDataActionKey key : XstDataActionKey.values()) {
            if (key.name().equalsIgnoreCase(argName)) {
                return key;
            }
        }
        return null;
    }
}
