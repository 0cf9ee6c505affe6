/*
 * Turns an Xstore prompt request into a Cheetah Prompt on the shared screen. handleRequest skips
 * registered UI request keys and stores the raw prompt on the bridge. It then builds the typed
 * prompt through createPrompt and handlePrompt, adds its actions, and makes it the screen's
 * interaction. When the screen has no root menu and the prompt displays normally, it also builds
 * the root menu, search map and quick actions. For prompt keys in the special-form map it attaches
 * a form Activity, and it finally records the active prompt key. The map must be set before the
 * first request, because handleRequest calls containsKey on it unconditionally.
 */
package dtv.cheetah.operations.req;

import com.github.dozermapper.core.Mapper;
import com.micros.xstore.config.common.ActionRelevanceEnum;
import com.micros_retail.xm.cheetah.data.Action;
import com.micros_retail.xm.cheetah.data.Activity;
import com.micros_retail.xm.cheetah.data.Interaction;
import com.micros_retail.xm.cheetah.data.Menu;
import com.micros_retail.xm.cheetah.data.Prompt;
import com.micros_retail.xm.cheetah.data.Screen;

import dtv.cheetah.AbstractCheetahActionProcessor;
import dtv.cheetah.CheetahActionKeyword;
import dtv.cheetah.CheetahActionsAssortment;
import dtv.cheetah.CheetahMenuTreeBuilder;
import dtv.i18n.FormattableFactory;
import dtv.i18n.OutputContextType;
import dtv.pos.common.DozerFactoryWrapperBean;
import dtv.pos.common.SkipTypeRegistry;
import dtv.pos.framework.action.IXstActionFactory;
import dtv.pos.framework.action.XstChainAction;
import dtv.pos.framework.logging.ProcessLogger;
import dtv.pos.framework.op.req.PromptRequest;
import dtv.pos.framework.op.req.ShowFormRequest;
import dtv.pos.framework.scope.DefaultScope;
import dtv.pos.framework.ui.prompt.IPrompt;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.event.IXstEventListener;
import dtv.pos.iframework.op.req.IOpReqHandler;
import dtv.pos.iframework.op.req.IOpRequest;
import dtv.pos.iframework.security.StationState;
import dtv.pos.iframework.ui.model.IMenuModel;
import dtv.pos.iframework.xstorem.ICheetahXstoreBridge;
import dtv.util.common.CommonConstants;

import java.awt.Color;
import java.util.Map;

import javax.inject.Inject;

public abstract class AbstractPromptReqHandler<P extends Prompt> implements IOpReqHandler {

    @Inject private ProcessLogger _flowLogger;
    @Inject protected FormattableFactory _formattables;
    @Inject protected ICheetahXstoreBridge _cheetahXstoreBridge;
    @Inject protected IXstActionFactory _xstActionFactory;
    @Inject private SkipTypeRegistry _skipTypeRegistry;
    @Inject private IFormBuilderFactory _formBuilderFactory;

    @Inject private DozerFactoryWrapperBean _dozerFactory;
    @Inject private StationState _stationState;
    @Inject private DefaultScope _defaultScope;

    /**
     * Prompt key (in string form) to form key, read on every handled request.
     */
    private Map<String, String> _promptToSpecialFormMap;

    @Override
    public void handleRequest(IOpRequest argRequest,
                              IXstEventListener argListener,
                              IModeController argModeController) {
        // Only PromptRequest is accepted; any other request type fails this cast with a
        // ClassCastException.
        PromptRequest promptReq = (PromptRequest) argRequest;

        // A registered key returns before anything is stored, so the screen and the active prompt
        // key keep their earlier values.
        if(_skipTypeRegistry.isRegistered(promptReq.getUiRequestKey())) {
            return;
        }

        IPrompt xstorePrompt = promptReq.getPrompt();
        _cheetahXstoreBridge.getData().storeCurrentPrompt(xstorePrompt);

        _flowLogger.info("Prompt", xstorePrompt.getPromptKey(), xstorePrompt, null, null);

        P prompt = createPrompt();

        handlePrompt(prompt, promptReq, argModeController);

        // Actions are assorted only when the Xstore prompt defines some; otherwise this class sets
        // no cancel, accept or other actions on the prompt.
        if (xstorePrompt.getActions() != null) {
            handlePromptActions(prompt, promptReq, argModeController);
        }

        Screen screen = _cheetahXstoreBridge.getData().getScreen();
        screen.setInteraction(prompt);

        // Once a root menu is on the screen, later prompts reuse it, and a MODAL prompt never
        // triggers building one.
        if(screen.getRootMenu() == null
                && prompt.getDisplayAs() == Interaction.DisplayAs.NORMAL) {

            IMenuModel menuModel = argModeController.getStationModel().getMenuModel();
            // A fresh builder for the current menu is made here each time, unlike the cached one
            // in AbstractActivityBuilder.
            CheetahMenuTreeBuilder menuBuilder = new CheetahMenuTreeBuilder(_cheetahXstoreBridge, menuModel.getCurrentMenu());

            // Add root menu
            Menu menuTreeUnrelatedToLineItems = menuBuilder.getRelevantMenuTree(ActionRelevanceEnum.DEFAULT);
            screen.setRootMenu(menuTreeUnrelatedToLineItems);

            // Add menu search map
            screen.setRootMenuSearchMap(menuBuilder.getMenuSearchMap());
            screen.setQuickActions(menuBuilder.getSpecialActions(CheetahActionKeyword.isQuickAction_XstoreM));
            // This runs after handlePromptActions, so a special action found in the menu
            // overwrites a screen slot already filled from the prompt's own actions.
            handleSpecialActions(menuBuilder);
        }

        // If prompt should display a Form, build and handle it.
        if (_promptToSpecialFormMap.containsKey(xstorePrompt.getPromptKey().toString())) {
            String specialFormKey = _promptToSpecialFormMap.get(xstorePrompt.getPromptKey().toString());
            IFormActivityBuilder activityBuilder = _formBuilderFactory.getActivityBuilder(specialFormKey);
            // The form request is built from the special form key alone and passed to the builder
            // that the factory picked for that key.
            ShowFormRequest formReq = new ShowFormRequest(specialFormKey, null);
            Activity activity = activityBuilder.buildActivity(formReq, argModeController);
            screen.setActivity(activity);
        }

        // The Active prompt key will be set regardless of the handler used
        argModeController.getStationModel().setActivePromptKey(xstorePrompt.getPromptKey());
    }

    /**
     * Sets the map of Xstore PromptKeys to the FormKeys that should be displayed in a particular prompt.
     * @param argMap A Map of the form [PromptKey : FormKey]
     */
    public void setSpecialFormForPromptMapping(Map<String, String> argMap){
        // The given map is stored by reference, so later changes by the caller are visible to
        // handleRequest.
        this._promptToSpecialFormMap = argMap;
    }

    /**
     * Called once per handled request; the returned object becomes the screen's interaction.
     */
    protected abstract P createPrompt();

    protected void handlePrompt(P argPrompt, PromptRequest argPromptRequest, IModeController argController) {
        IPrompt prompt = argPromptRequest.getPrompt();
        // On self-checkout the prompt's own modal flag is ignored: a LIST_ITEM interaction
        // relevance in the default scope gives MODAL, and any other value or null gives NORMAL.
        if (CommonConstants.FormFactor.selfcheckout.equals(_stationState.getFormFactor())) {
            ActionRelevanceEnum relevance = _defaultScope.getValue(XstChainAction.INTERACTION_RELEVANCE);
            argPrompt.setDisplayAs(relevance != null && relevance.equals(ActionRelevanceEnum.LIST_ITEM) ?
                    Interaction.DisplayAs.MODAL : Interaction.DisplayAs.NORMAL);
        } else {
            argPrompt.setDisplayAs(prompt.isModal() ? Interaction.DisplayAs.MODAL : Interaction.DisplayAs.NORMAL);
        }
        // Message, title and secondary message are each resolved with the same prompt arguments
        // and rendered for the VIEW output context.
        String promptText = prompt.getMessage(argPromptRequest.getPromptArgs()).toString(OutputContextType.VIEW);
        argPrompt.setDescription(promptText);
        String promptTitle = prompt.getTitle(argPromptRequest.getPromptArgs()).toString(OutputContextType.VIEW);
        argPrompt.setTitle(promptTitle);
        String secondaryMessage = prompt.getSecondaryMessage(argPromptRequest.getPromptArgs()).toString(OutputContextType.VIEW);
        argPrompt.setSecondaryMessage(secondaryMessage);
        argPrompt.setBarcodeScanHint(argPromptRequest.getShouldIncludeScanHint());

        argPrompt.setLogoImageKey(prompt.getLogoKey());
        argPrompt.setBackgroundImageKey(prompt.getBackgroundKey());

        if (prompt.getIcon() != null) {
            String iconKey = prompt.getIcon().getDescription();
            argPrompt.setIconKey(iconKey);
        }
        // Only a non-null color other than black is mapped; black leaves the foreground unset.
        if (prompt.getTextColor() != null && !prompt.getTextColor().equals(Color.BLACK)) {
            // The Dozer mapper converts the AWT Color into the Cheetah data Color type.
            Mapper argDozer = this._dozerFactory.getMapper();
            argPrompt.setForeground(
                argDozer.map(prompt.getTextColor(), com.micros_retail.xm.cheetah.data.Color.class)
            );
        }
    }

    protected void handlePromptActions(P argPrompt, PromptRequest argPromptRequest, IModeController argController) {

        CheetahActionsAssortment actions = new CheetahActionsAssortment(_cheetahXstoreBridge, argPromptRequest.getPrompt().getActions(), true);

        argPrompt.setTheCancelAction(actions.getTheCancelAction());
        argPrompt.setTheAcceptAction(actions.getTheAcceptAction());
        argPrompt.setActionsExceptCancel(actions.getActionsExceptCancel());
        handleSpecialActions(actions);
    }

    /**
     * Takes the shared processor base type so that both a prompt's action assortment and a menu
     * tree builder can supply special actions.
     */
    private void handleSpecialActions(AbstractCheetahActionProcessor argActions) {
        Screen screen = this._cheetahXstoreBridge.getData().getScreen();

        Action clockIn = argActions.getSpecialAction(CheetahActionKeyword.isForClockIn_Special);
        Action openRegister = argActions.getSpecialAction(CheetahActionKeyword.isForRegisterOpen_Special);
        Action openStore = argActions.getSpecialAction(CheetahActionKeyword.isForStoreOpen_Special);
        Action associateLogin = argActions.getSpecialAction(CheetahActionKeyword.isForAssociateLogin);
        Action helpAction = argActions.getSpecialAction(CheetahActionKeyword.isForHelp_SelfCheckout);
        Action languageAction = argActions.getSpecialAction(CheetahActionKeyword.isForLanguageChange_SelfCheckout);

        // Each screen slot is set only when the action is found, so a missing one leaves any value
        // set by an earlier call in place.
        if (clockIn != null) {
            screen.setEmpClockInOutAction(clockIn);
        }
        if (openRegister != null) {
            screen.setRegOpenAction(openRegister);
        }
        if (openStore != null) {
            screen.setStoreOpenAction(openStore);
        }
        if (associateLogin != null) {
            screen.setAssistantLoginAction(associateLogin);
        }
        if (helpAction != null) {
            screen.setHelpAction(helpAction);
        }
        if (languageAction != null) {
            screen.setLanguageAction(languageAction);
        }
    }
}
