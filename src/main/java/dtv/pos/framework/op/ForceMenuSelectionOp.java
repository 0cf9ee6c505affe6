/*
 * Refreshes the station's menu, then either waits or prompts the user to pick a menu option,
 * depending on whether the UI controller limits input to the menu.
 */
package dtv.pos.framework.op;

import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.ui.model.IMenuModel;

/**
 * This operation forces user to select a menu item.
 */
public class ForceMenuSelectionOp extends Operation {

    public ForceMenuSelectionOp() {
        super(true);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @SuppressWarnings("UnusedParameters")
    public IOpResponse handleOpExec(IXstEvent event) {
        IModeController controller = _modeProvider.get();

        IMenuModel menuModel = controller.getStationModel().getMenuModel();
        menuModel.refreshMenu();

        // When input is already confined to the menu, a plain wait suffices. Otherwise the
        // SELECT_MENU_OPTION prompt asks for a selection.
        return _modeProvider.get().getUiController().isInputRestrictedToMenu() ? HELPER.waitResponse() : HELPER
                .getPromptResponse("SELECT_MENU_OPTION");
    }

}
