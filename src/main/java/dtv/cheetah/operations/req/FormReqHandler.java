/*
 * Handles a request to show a form by updating the station's form model, finding where the form
 * goes, and writing a matching Cheetah object onto the shared screen held by the bridge. Requests
 * whose UI key is in the skip-type registry are ignored. A transaction-list-area form becomes an
 * activity; popup and multi-purpose forms become an interaction, with a display mode chosen when
 * the builder leaves it unset and a root menu built when the screen has none; a message-area form
 * becomes a single info page. Any other location throws.
 */
package dtv.cheetah.operations.req;

import com.micros.xstore.config.common.ActionRelevanceEnum;
import com.micros.xstore.config.form.FormType;
import com.micros_retail.xm.cheetah.data.Activity;
import com.micros_retail.xm.cheetah.data.InfoPage;
import com.micros_retail.xm.cheetah.data.Information;
import com.micros_retail.xm.cheetah.data.Interaction;
import com.micros_retail.xm.cheetah.data.Menu;
import com.micros_retail.xm.cheetah.data.Screen;

import dtv.cheetah.CheetahActionKeyword;
import dtv.cheetah.CheetahMenuTreeBuilder;
import dtv.pos.common.SkipTypeRegistry;
import dtv.pos.framework.action.XstChainAction;
import dtv.pos.framework.form.config.FormViewConfig;
import dtv.pos.framework.logging.ProcessLogger;
import dtv.pos.framework.op.req.AbstractFormReqHandler;
import dtv.pos.framework.op.req.AbstractFormRequest;
import dtv.pos.framework.scope.DefaultScope;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.event.IXstEventListener;
import dtv.pos.iframework.form.FormLocationType;
import dtv.pos.iframework.op.req.IOpReqHandler;
import dtv.pos.iframework.op.req.IOpRequest;
import dtv.pos.iframework.security.StationState;
import dtv.pos.iframework.ui.model.IFormModel;
import dtv.pos.iframework.ui.model.IMenuModel;
import dtv.pos.iframework.xstorem.ICheetahXstoreBridge;
import dtv.util.common.CommonConstants;

import javax.inject.Inject;

/**
 * Handles requests from the controller tier to display generic forms.
 */
public class FormReqHandler extends AbstractFormReqHandler implements IOpReqHandler {

    @Inject
    private ProcessLogger _flowLogger;
    @Inject
    private ICheetahXstoreBridge _cheetahXstoreBridge;
    @Inject
    private SkipTypeRegistry _skipTypeRegistry;
    @Inject
    private StationState _stationState;
    @Inject
    private DefaultScope _defaultScope;
    /**
     * Set once by the constructor; all three location branches ask it for a builder keyed by the
     * form key.
     */
    private IFormBuilderFactory _formBuilderFactory;

    /**
     * Construct the FormReqHandler.
     *
     * @param argFormBuilderFactory The factory that this handler uses to obtain the correct builder for a given form.
     */
    public FormReqHandler(IFormBuilderFactory argFormBuilderFactory) {
        _formBuilderFactory = argFormBuilderFactory;
    }

    @Override
    public void handleRequest(final IOpRequest argRequest,
                              final IXstEventListener argListener, final IModeController argModeController) {

        // A registered key ends handling here, before any model or screen change.
        if (_skipTypeRegistry.isRegistered(argRequest.getUiRequestKey())) {
            return;
        }

        // The request must be an AbstractFormRequest; any other request type fails this cast with
        // a ClassCastException.
        AbstractFormRequest formReq = (AbstractFormRequest) argRequest;
        //get form model from station model and then copy argRequest to formDataModel
        IFormModel formModel = argModeController.getStationModel().getFormModel(formReq.getFormKey());
        // Copies the request's edit model, action group and editable flag into the station's form
        // model, so the station model reflects this request before the screen is built.
        formModel.setValues(formReq.getEditModel(), formReq.getActionGroup(), formReq.isEditable());

        FormLocationType formLocType = null;

        // A form view configuration, when one exists, decides the location; otherwise the location
        // comes from the type of the assembled form configuration. Either way the configuration
        // used is logged.
        if (_formConfigHelper.isFormConfigurationExist(formReq.getFormKey())) {
            FormViewConfig formCfg = _formConfigHelper.getFormViewConfig(formReq.getFormKey());
            _flowLogger.info("Form", formReq.getFormKey(), formCfg, null, null);
            formLocType = formCfg.getFormLocation();
        } else {
            FormType formConfig = _formAssembler.getFormConfiguration(formReq.getFormKey().toString());
            _flowLogger.info("Form", formReq.getFormKey(), formConfig, null, null);
            formLocType = _formAssembler.getFormLocationType(formConfig.getType());
        }

        // The form key becomes the active prompt key whichever location branch follows.
        argModeController.getStationModel().setActivePromptKey(formReq.getFormKey());

        // The screen belongs to the bridge's data, so every change below alters the shared screen
        // rather than a copy made here.
        Screen screen = _cheetahXstoreBridge.getData().getScreen();

        switch (formLocType) {
            case TRANSACTION_LIST_AREA:
                // this will fill the transaction list area with the form built as an activity
                IFormActivityBuilder activityBuilder = _formBuilderFactory.getActivityBuilder(formReq.getFormKey());
                Activity activity = activityBuilder.buildActivity(formReq, argModeController);
                screen.setActivity(activity);
                break;
            case POPUP_VIEW_PANEL:
            case MULTI_PURPOSE_VIEW:
                // Only the interaction locations record the form as the primary form model.
                argModeController.getStationModel().setPrimaryFormModelKey(formReq.getFormKey());
                IFormInteractionBuilder<? extends Interaction> interactionBuilder =
                        _formBuilderFactory.getInteractionBuilder(formReq.getFormKey());
                Interaction interaction = interactionBuilder.buildInteraction(formReq);
                screen.setInteraction(interaction);
                // save raw form request
                _cheetahXstoreBridge.getData().storeFormRequestForSimpleForm(formReq);

                // A display mode set by the builder is kept. When it is null: a popup on a
                // self-checkout station is MODAL if the interaction relevance in the default scope
                // is LIST_ITEM and NORMAL otherwise (including when no relevance is set); a popup
                // on any other form factor is MODAL; a multi-purpose view is FULLSCREEN.
                if (interaction.getDisplayAs() == null) {
                    // Default display as to be fullscreen for multi-purpose view.
                    // For popup list view, for self-checkout use modal for popup only if it is a button action
                    // for lineitem area. For desktop use modal always.
                    Interaction.DisplayAs displayAs = null;

                    if (FormLocationType.POPUP_VIEW_PANEL.equals(formLocType)) {
                        if (CommonConstants.FormFactor.selfcheckout.equals(_stationState.getFormFactor())) {
                            ActionRelevanceEnum relevance =
                                    _defaultScope.getValue(XstChainAction.INTERACTION_RELEVANCE);
                            displayAs = relevance != null && relevance.equals(ActionRelevanceEnum.LIST_ITEM)
                                    ? Interaction.DisplayAs.MODAL : Interaction.DisplayAs.NORMAL;
                        } else {
                            displayAs = Interaction.DisplayAs.MODAL;
                        }
                    } else {
                        displayAs = Interaction.DisplayAs.FULLSCREEN;
                    }

                    interaction.setDisplayAs(displayAs);
                } else if (screen.getRootMenu() == null && interaction.getDisplayAs() == Interaction.DisplayAs.NORMAL) {
                    IMenuModel menuModel = argModeController.getStationModel().getMenuModel();
                    CheetahMenuTreeBuilder menuBuilder =
                            new CheetahMenuTreeBuilder(_cheetahXstoreBridge, menuModel.getCurrentMenu());
                    // The menu tree starts from the menu model's current menu and keeps only
                    // entries of DEFAULT relevance; its search map and special actions come from
                    // the same builder.
                    Menu menuTreeUnrelatedToLineItems = menuBuilder.getRelevantMenuTree(ActionRelevanceEnum.DEFAULT);
                    screen.setRootMenu(menuTreeUnrelatedToLineItems);
                    screen.setRootMenuSearchMap(menuBuilder.getMenuSearchMap());
                    screen.setEmpClockInOutAction(menuBuilder.getSpecialAction(CheetahActionKeyword
                            .isForClockIn_Special));
                    screen.setRegOpenAction(menuBuilder.getSpecialAction(CheetahActionKeyword
                            .isForRegisterOpen_Special));
                    screen.setStoreOpenAction(menuBuilder.getSpecialAction(CheetahActionKeyword
                            .isForStoreOpen_Special));
                }
                break;
            case MESSAGE_AREA:
                // The message area uses an info page rather than an interaction or activity.
                IFormInfoPageBuilder infoPageBuilder = _formBuilderFactory.getInfoPageBuilder(formReq.getFormKey());
                // cheetah uses an info page instead of a prompt for the message area:
                InfoPage infoPage = infoPageBuilder.buildInfoPage(formReq);
                Information information = screen.getInformation();
                // The information area is created on first use and reused afterwards.
                if (information == null) {
                    information = new Information();
                    screen.setInformation(information);
                }
                // The page array is replaced by one holding just the new page, so any earlier
                // pages are dropped.
                InfoPage[] pages = new InfoPage[1];
                pages[0] = infoPage;
                information.setPages(pages);
                // The current page is named by the enum constant's name, "MESSAGE_AREA", the same
                // name the info message handler uses.
                information.setCurrentPage(FormLocationType.MESSAGE_AREA.name());
                break;
            default:
                // Any location not handled above, including one added to the enum later, stops
                // handling with this exception after the model updates above have already been
                // made.
                throw new IllegalArgumentException("An unexpected form location type [" + formLocType
                        + "] was specified in a form request that is being handled by cheetah.");
        }
    }
}
