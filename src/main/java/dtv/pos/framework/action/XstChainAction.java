package dtv.pos.framework.action;

import com.micros.xstore.config.common.ActionRelevanceEnum;

import dtv.pos.common.OpChainKey;
import dtv.pos.framework.ModeController;
import dtv.pos.framework.action.type.XstChainActionType;
import dtv.pos.framework.scope.ValueKey;
import dtv.pos.iframework.action.IXstChainAction;

import java.awt.event.ActionEvent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * An action that runs an op chain. Performing it fires it at the op-chain engine of the station,
 * which starts or stacks the chain as the {@link XstChainActionType} says.
 */
public class XstChainAction extends AbstractXstAction implements IXstChainAction {

    private static final long serialVersionUID = 1L;
    private static final Logger _logger = LogManager.getLogger(XstChainAction.class);

    /**
     * Key of the shared value telling where the chain action that runs was offered (its
     * relevance), so the screens of its chain can be shown accordingly.
     */
    public static final ValueKey<ActionRelevanceEnum> INTERACTION_RELEVANCE =
            new ValueKey<>(ActionRelevanceEnum.class, "INTERACTION_RELEVANCE");

    private final XstChainActionType _chainType;

    /**
     * Creates a chain action.
     *
     * @param argChainType how the chain runs
     * @param argChainKey the chain to run
     */
    public XstChainAction(XstChainActionType argChainType, OpChainKey argChainKey) {
        super(argChainKey);
        _chainType = (argChainType == null) ? XstChainActionType.DEFAULT : argChainType;
    }

    /**
     * Gets the chain this action runs.
     *
     * @return the chain key
     */
    public OpChainKey getChainKey() {
        return (OpChainKey) getActionKey();
    }

    /**
     * Gets how the chain runs.
     *
     * @return the chain action type
     */
    public XstChainActionType getChainType() {
        return _chainType;
    }

    /**
     * Fires this action at the op-chain engine of the current station.
     */
    @Override
    public void actionPerformed(ActionEvent argEvent) {
        ModeController controller = ModeController.getCurrent();
        if (controller == null) {
            _logger.warn("no station to run {} on", this);
            return;
        }
        controller.getEventRouter().fireEvent(this);
    }
}
