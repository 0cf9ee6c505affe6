package dtv.pos.framework.action;

import dtv.pos.framework.ModeController;
import dtv.pos.iframework.action.DataActionGroupKey;
import dtv.pos.iframework.action.IXstActionKey;

import java.awt.event.ActionEvent;

/**
 * An action that stands for a further group of form actions: its key names the
 * {@link DataActionGroupKey} whose actions it offers (for example as a sub-menu).
 */
public class FormOptionsAction extends AbstractXstAction {

    private static final long serialVersionUID = 1L;

    private final DataActionGroupKey _groupKey;

    /**
     * Creates the action.
     *
     * @param argGroupKey the group of actions it offers
     */
    public FormOptionsAction(DataActionGroupKey argGroupKey) {
        super(new GroupActionKey(argGroupKey.getName()));
        _groupKey = argGroupKey;
    }

    /** @return the group of actions the action offers */
    public DataActionGroupKey getGroupKey() {
        return _groupKey;
    }

    /**
     * Fires this action at the op-chain engine of the station, where the op showing the form
     * offers the group's actions.
     */
    @Override
    public void actionPerformed(ActionEvent argEvent) {
        ModeController controller = ModeController.getCurrent();
        if (controller != null) {
            controller.getEventRouter().fireEvent(this);
        }
    }

    /** The key of a form options action: the name of its action group. */
    private static final class GroupActionKey implements IXstActionKey {

        private static final long serialVersionUID = 1L;

        private final String _name;

        private GroupActionKey(String argName) {
            _name = argName;
        }

        @Override
        public IXstActionKey get(String argKey) {
            return new GroupActionKey(DataActionGroupKey.createForName(argKey).getName());
        }

        @Override
        public boolean equals(Object argOther) {
            return (argOther instanceof GroupActionKey) && _name.equals(((GroupActionKey) argOther)._name);
        }

        @Override
        public int hashCode() {
            return _name.hashCode();
        }

        @Override
        public String toString() {
            return _name;
        }
    }
}
