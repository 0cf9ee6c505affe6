package dtv.pos.framework.action;

import dtv.pos.framework.ModeController;
import dtv.pos.iframework.action.DataActionGroupKey;
import dtv.pos.iframework.action.FormTabKey;
import dtv.pos.iframework.action.IFormNavigationAction;

import java.awt.event.ActionEvent;

/**
 * An action that moves a form to one of its tabs. Performing it fires it at the op-chain engine,
 * where the op showing the form handles it.
 */
public class XstFormNavigationAction extends AbstractXstAction implements IFormNavigationAction {

    private static final long serialVersionUID = 1L;

    private final DataActionGroupKey _groupKey;
    private final FormTabKey _tabKey;

    /**
     * Creates the action.
     *
     * @param argGroupKey the action group of the form
     * @param argTabKey the tab to move to
     */
    public XstFormNavigationAction(DataActionGroupKey argGroupKey, FormTabKey argTabKey) {
        super(null);
        _groupKey = argGroupKey;
        _tabKey = argTabKey;
        setData(argTabKey);
    }

    /** {@inheritDoc} The name of the tab. */
    @Override
    public String getName() {
        return (_tabKey == null) ? null : _tabKey.getName();
    }

    /** @return the action group of the form */
    public DataActionGroupKey getGroupKey() {
        return _groupKey;
    }

    /** @return the tab to move to */
    public FormTabKey getTabKey() {
        return _tabKey;
    }

    @Override
    public void actionPerformed(ActionEvent argEvent) {
        ModeController controller = ModeController.getCurrent();
        if (controller != null) {
            controller.getEventRouter().fireEvent(this);
        }
    }
}
