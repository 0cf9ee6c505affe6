/*
 * Turns a menu prompt request into a menu interaction. handlePrompt resolves the menu: the current
 * one for the placeholder key, otherwise the named one, which also becomes the current menu. It
 * then sets display mode, title and description, and builds the root menu tree and search map with
 * CheetahMenuTreeBuilder. handlePromptActions then uses the root menu's options as the actions.
 * When a cancel action exists, it attaches that action as the backup option, labelled from the
 * current menu's parent.
 */
package dtv.cheetah.operations.req;

import com.micros.xstore.config.common.ActionRelevanceEnum;
import com.micros_retail.xm.cheetah.data.Action;
import com.micros_retail.xm.cheetah.data.Interaction;
import com.micros_retail.xm.cheetah.data.Menu;
import com.micros_retail.xm.cheetah.data.MenuInteraction;
import com.micros_retail.xm.cheetah.data.MenuOption;

import dtv.cheetah.CheetahMenuTreeBuilder;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.framework.op.req.PromptRequest;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.ui.IMenuItem;
import dtv.pos.iframework.ui.model.IMenuModel;
import dtv.util.StringUtils;

import java.util.List;
import java.util.stream.Collectors;

public class MenuPromptReqHandler extends AbstractPromptReqHandler<MenuInteraction> {

    /**
     * Prompt key that means reuse the model's current menu instead of looking one up by key.
     */
    public static final String CURRENT_MENU_PLACEHOLDER = "_CURRENT_MENU_";

    @Override
    protected MenuInteraction createPrompt() {
        return new MenuInteraction();
    }

    /** {@inheritDoc} */
    @Override
    protected void handlePrompt(MenuInteraction argPrompt, PromptRequest argPromptRequest, IModeController argController) {

        String menuKey = argPromptRequest.getPrompt().getPromptKey();
        IMenuModel menuModel = argController.getStationModel().getMenuModel();

        IMenuItem menu = null;

        if (CURRENT_MENU_PLACEHOLDER.equals(menuKey)) {
            menu = menuModel.getCurrentMenu();
        }
        else {
            menu = menuModel.getMenu(menuKey);
            // Making the looked-up menu current matters later, because handlePromptActions reads
            // the current menu from the model to label the backup option.
            menuModel.setCurrentMenu(menu);
        }

        Interaction.DisplayAs displayAs = argPromptRequest.getPrompt().isModal() ? Interaction.DisplayAs.MODAL
                : Interaction.DisplayAs.NORMAL;
        argPrompt.setDisplayAs(displayAs);

        // The menu's own title is used when the prompt has none
        IFormattable title = argPromptRequest.getPrompt().getTitle(argPromptRequest.getPromptArgs());
        // The empty check uses the rendered view text, so a title that formats to an empty string
        // also falls back to the menu title.
        if (StringUtils.isEmpty(title.toString(OutputContextType.VIEW))) {
            title = menu.getMenuTitle();
        }
        argPrompt.setTitle(title.toString(OutputContextType.VIEW));

        IFormattable message = argPromptRequest.getPrompt().getMessage(argPromptRequest.getPromptArgs());
        argPrompt.setDescription(message.toString(OutputContextType.VIEW));

        CheetahMenuTreeBuilder cheetahMenuTreeBuilder = new CheetahMenuTreeBuilder(_cheetahXstoreBridge, menu);
        // The builder is asked for the tree at DEFAULT relevance, and the search map set below
        // comes from the same builder.
        com.micros_retail.xm.cheetah.data.Menu menuTreeUnrelatedToLineItems = 
                cheetahMenuTreeBuilder.getRelevantMenuTree(ActionRelevanceEnum.DEFAULT);

        argPrompt.setStyle(menuTreeUnrelatedToLineItems.getStyle());
        argPrompt.setRootMenu(menuTreeUnrelatedToLineItems);
        argPrompt.setMenuSearchMap(cheetahMenuTreeBuilder.getMenuSearchMap());

    }

    /** {@inheritDoc} */
    @Override
    protected void handlePromptActions(MenuInteraction argPrompt, PromptRequest argPromptRequest, IModeController argController) {

        super.handlePromptActions(argPrompt, argPromptRequest, argController);

        com.micros_retail.xm.cheetah.data.Menu menu = argPrompt.getRootMenu();
        // Each top-level option of the root menu contributes its action, in option order.
        List<Action> menuActions = menu.getMenuOptions().stream().map(o -> o.getAction()).collect(Collectors.toList());
        argPrompt.setActionsExceptCancel(menuActions);

        Action cancelAction = argPrompt.getTheCancelAction();

        if (cancelAction != null) {

            IMenuItem currentMenu = argController.getStationModel().getMenuModel().getCurrentMenu();

            // Label the backup option with the parent menu's title
            if (currentMenu.getParent() != null) {
                cancelAction.setLabel(currentMenu.getParent().getMenuTitle().toString(OutputContextType.VIEW));
            }

            MenuOption cancelOption = new MenuOption();
            // Cancel is not added as a normal option; it is set as the menu's backup option and
            // flagged as such.
            cancelOption.setIsBackupOption(true);
            cancelOption.setAction(cancelAction);

            menu.setBackupOption(cancelOption);
        }
    }
}
