package dtv.pos.framework.action;

import dtv.pos.framework.ModeController;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.action.IXstDataActionKey;

import java.awt.event.ActionEvent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * An action that answers the op waiting for the user (for example ACCEPT or CANCEL on a prompt).
 * Performing it fires it at the op-chain engine of the station, which hands it to that op.
 */
public class XstDataAction extends AbstractXstAction implements IXstDataAction {

    private static final long serialVersionUID = 1L;
    private static final Logger _logger = LogManager.getLogger(XstDataAction.class);

    /**
     * Creates a data action.
     *
     * @param argKey the key of the action
     */
    public XstDataAction(IXstDataActionKey argKey) {
        super(argKey);
    }

    /**
     * Fires this action at the op-chain engine of the current station.
     */
    @Override
    public void actionPerformed(ActionEvent argEvent) {
        ModeController controller = ModeController.getCurrent();
        if (controller == null) {
            _logger.warn("no station to send {} to", this);
            return;
        }
        controller.getEventRouter().fireEvent(this);
    }
}
