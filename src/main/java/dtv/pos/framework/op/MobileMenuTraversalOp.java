package dtv.pos.framework.op;

import dtv.i18n.IFormattable;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.ui.ActionDisplayType;
import dtv.pos.iframework.ui.IMenuItem;
import dtv.pos.iframework.ui.model.IMenuModel;

/**
 * Prompts with the current menu when it is displayed as a list; otherwise waits.
 */
public class MobileMenuTraversalOp extends Operation {
    
    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IModeController controller = _modeProvider.get();
        
        IMenuModel menuModel = controller.getStationModel().getMenuModel();
        // With no current menu (at start, or after a text prompt) the root menu becomes current.
        menuModel.refreshMenu();
        IMenuItem menu = menuModel.getCurrentMenu();
        
        // Calling equals on the constant means a null display type falls through to the wait.
        if (ActionDisplayType.LIST.equals(menu.getActionDisplayType())){
            return HELPER.getPromptResponse("_CURRENT_MENU_", getPromptArgs(argEvent));
        }

        return HELPER.waitResponse();
    }
    
    /**
     * Subclass override
     */
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        // By default the prompt gets one empty argument. Subclasses supply their own.
        return new IFormattable[] { IFormattable.EMPTY };
    }

}
