/*
 * Builds a ConfigurableForm interaction from a form request. The inherited buildFormConfiguration
 * lays out the pages and fields first, and this class then attaches actions that the FormAssembler
 * returns for the edit model, action group, form key and page. buildInteraction chooses the
 * starting page, gives each page of a multi-purpose view form its own context menu, and splits the
 * form-level actions into cancel, accept and other actions through CheetahActionsAssortment. The
 * list, grouping-list and table field overrides add item select actions or item menus for the page
 * being processed. Action keys, the help action and fallback events are written into the bridge's
 * shared data.
 */
package dtv.cheetah.operations.req;

import com.micros.xstore.config.common.ActionRelevanceEnum;
import com.micros.xstore.config.form.FormType;
import com.micros.xstore.config.form.FormTypeEnum;
import com.micros.xstore.config.form.PageType;
import com.micros.xstore.config.form.field.FieldType;
import com.micros.xstore.config.form.fieldlayout.ColumnType;
import com.micros_retail.xm.cheetah.data.Action;
import com.micros_retail.xm.cheetah.data.ConfigurableForm;
import com.micros_retail.xm.cheetah.data.FormPage;
import com.micros_retail.xm.cheetah.data.Interaction;
import com.micros_retail.xm.cheetah.data.Menu;
import com.micros_retail.xm.cheetah.data.MenuOption;
import com.micros_retail.xm.cheetah.data.field.GroupedListsField;
import com.micros_retail.xm.cheetah.data.field.ListField;
import com.micros_retail.xm.cheetah.data.field.TableField;

import dtv.cheetah.CheetahActionKeyword;
import dtv.cheetah.CheetahActionsAssortment;
import dtv.pos.framework.action.FormOptionsAction;
import dtv.pos.framework.action.IXstActionFactory;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.form.FormAssembler;
import dtv.pos.framework.form.FormConstants;
import dtv.pos.framework.op.req.AbstractFormRequest;
import dtv.pos.framework.op.req.OpRequestType;
import dtv.pos.iframework.action.DataActionGroupKey;
import dtv.pos.iframework.action.IFormNavigationAction;
import dtv.pos.iframework.action.IXstAction;
import dtv.pos.iframework.action.IXstDataActionKey;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.form.ICountryEditModel;
import dtv.pos.iframework.form.IEditModel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.pos.iframework.xstorem.ICheetahXstoreBridge;
import dtv.util.config.ParameterConfig;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * This class takes an {@link AbstractFormRequest} and builds a configurable {@link Interaction} (i.e. squiggle doc)
 * that essentially represents a {@link com.micros.xstore.config.form.FormType} configuration.
 *
 */
public class ConfigurableFormBuilder extends AbstractConfigurableFormBuilder implements IFormInteractionBuilder<ConfigurableForm> { //NOPMD

    private static final Logger _logger = LogManager.getLogger(ConfigurableFormBuilder.class);
    /**
     * Supplies both the FormType configuration and the action collections, which are filtered by
     * edit model, action group, form key and optionally page name.
     */
    @Inject private FormAssembler _formAssembler;
    /**
     * Used only to create the fallback CANCEL data event for a form that has no actions.
     */
    @Inject private IXstActionFactory _xstActionFactory;
    /**
     * Shared session data: menu actions, the help action and fallback events are stored here, and
     * subclasses read its cached objects map.
     */
    @Inject
    protected ICheetahXstoreBridge _cheetahXstoreBridge;

    /**
     * 
     * {@inheritDoc}
     */
    @Override
    public ConfigurableForm buildInteraction(AbstractFormRequest argFormRequest) {
        IEditModel editModel = argFormRequest.getEditModel();
        // Falls back to the default group when the request names none, so every later getActions
        // call receives a group key.
        DataActionGroupKey actionGroupKey = argFormRequest.getActionGroup() != null
                ? argFormRequest.getActionGroup()
                : DataActionGroupKey.DEFAULT;
        // Stays null unless the edit model is country-aware, and that null is passed on to
        // buildFormConfiguration.
        String formCountry = null;
        if (editModel instanceof ICountryEditModel) {
            formCountry = ((ICountryEditModel) editModel).getCountry();
        }
        FormInfo formInfo = new FormInfo(argFormRequest.getFormKey(), actionGroupKey, editModel);

        // Pages must exist before the per-page context menus below can be attached, so the layout
        // is built first.
        ConfigurableForm interaction = buildFormConfiguration(formInfo, argFormRequest.isEditable(), formCountry);
        interaction.setReadOnly(!argFormRequest.isEditable());
        interaction.setBarcodeScanHint(argFormRequest.getShouldIncludeScanHint());

        // The configuration is looked up by the form key's string form and is used both to find a
        // tab index and to check the form type.
        FormType formConfig = _formAssembler.getFormConfiguration(argFormRequest.getFormKey().toString());
        // A tab key selects the page whose upper-cased name equals the tab name, or -1 when none
        // matches. A SHOW_FORM request opens the first page, and any other request gets -1.
        if(argFormRequest.getTabKey() != null) {
            interaction.setCurrentPage(getTabIndex(formConfig, argFormRequest.getTabKey().getName()));
        } else if (OpRequestType.SHOW_FORM.name().equals(argFormRequest.getRequestType())) {
            interaction.setCurrentPage(0);
        } else {
            interaction.setCurrentPage(-1);
        }
        
        /*
         * Following logic for MULTI_PURPOSE_VIEW type form only.
         */
        if (FormTypeEnum.MULTI_PURPOSE_VIEW == formConfig.getType()) {
            // Only pages that have field layout elements get a context menu, built from actions
            // scoped to that page's name and titled with the page title.
            for (FormPage page : interaction.getPages()) { 
                if (page.getFieldLayoutElements() != null && !page.getFieldLayoutElements().isEmpty()) {
                    Collection<IXstAction> xstActions = _formAssembler.getActions(editModel, actionGroupKey, argFormRequest.getFormKey(), page.getName(), true);
                    Menu viewMenu = createMenuTree(interaction, page.getTitle(), argFormRequest.getFormKey(), editModel, xstActions);
                    page.setPageContextMenu(viewMenu);
                }
            }
        }

        // A null page name asks for the form-level actions rather than the actions of one page.
        Collection<IXstAction> xstActions = _formAssembler.getActions(editModel, actionGroupKey, argFormRequest.getFormKey(), null, true);

        CheetahActionsAssortment actions = new CheetahActionsAssortment(_cheetahXstoreBridge, xstActions, false);
        // This runs after the page menus are built, so it replaces any cancel action that
        // createMenuTree set from a page's Cancel, Exit or Abort Changes action.
        interaction.setTheCancelAction(actions.getTheCancelAction());
        interaction.setTheAcceptAction(actions.getTheAcceptAction());
        interaction.setActionsExceptCancel(actions.getNonListRelatedActions());
        // The screen's help action is the special action flagged with the self-checkout help
        // keyword.
        _cheetahXstoreBridge.getData().getScreen().setHelpAction(actions.getSpecialAction(CheetahActionKeyword.isForHelp_SelfCheckout));

        // A form with no actions still gets a CANCEL data event cached under CANCEL's key string,
        // so that event can be looked up by that key.
        if (xstActions.isEmpty()) {
            IXstDataActionKey acceptKey = XstDataActionKey.CANCEL;
            IXstEvent implicitAccept = _xstActionFactory.getDataAction(acceptKey);
            _cheetahXstoreBridge.getData().getServerCachedEventsMap().put(acceptKey.toString(), implicitAccept);
        }
        return interaction;
    }

    /**
     * {@inheritDoc} <br>
     * Customized to include listSelectActions.
     */
    @Override 
    protected GroupedListsField createGroupingListField(FieldType argFieldConf, FormInfo argFormInfo,
            boolean argIsEditMode, ColumnType argColumnConfig) {
        // The parent builds the field first. A select action is attached only while a page is
        // being processed, using that page's actions.
        GroupedListsField listField = super.createGroupingListField(argFieldConf, argFormInfo, argIsEditMode, argColumnConfig);
        if (argFormInfo.getPageToProcess() != null) {
            Collection<IXstAction> actions = _formAssembler.getActions(argFormInfo.getEditModel(), argFormInfo.getActionGroupKey(),
                    argFormInfo.getFormKey(), argFormInfo.getPageToProcess(), false);

            CheetahActionsAssortment chActions = new CheetahActionsAssortment(_cheetahXstoreBridge, actions, false);
            
            //if there is one listselectaction, set it against list
            if (chActions.getListRelatedActions() != null && chActions.getListRelatedActions().size() == 1) {
                Action selectAction = chActions.getListRelatedActions().get(0);
                listField.setSelectListItemAction(selectAction);
            } else {
                _logger.warn("A GROUPING_LIST field was encountered but does not define the single Action that is expected to be defined; resourceId='" + argFieldConf.getResource() + "'");
            }

        }
        return listField;
    }

    /**
     * {@inheritDoc} <br>
     * Customized to include listSelectActions.
     */
    @Override 
    protected ListField createListField(FieldType argFieldConf, FormInfo argFormInfo, boolean argIsEditMode, ColumnType argColumnConfig) {
        ListField listField = super.createListField(argFieldConf, argFormInfo, argIsEditMode, argColumnConfig);
        // The item menu is null when there is no page to process or no list-related action applies
        // to this field.
        listField.setListItemMenu(createListItemMenu(argFormInfo, argFieldConf));
        return listField;
    }

    /**
     * This method creates the menuTree(second level menu) for the corresponding view form
     * @param argCheetahForm {@link Interaction} 
     * @param argMenuTitle menu title
     * @param argFormKey form key
     * @param argEditModel {@link IEditModel}
     * @param argActions {@link Collection} of {@link IXstAction}
     * @return the created {@link Menu}, or null if there are no actions
     */
    protected Menu createMenuTree(Interaction argCheetahForm, String argMenuTitle, String argFormKey, IEditModel argEditModel, Collection<IXstAction> argActions) {
        // Recurses for FormOptionsAction entries. The nested menu is built with a null title and
        // its options are flattened into this menu, so the result is always a single level.
        Menu theMenu = new Menu();
        theMenu.setMenuTitle(argMenuTitle);
        theMenu.setMenuOptions(new ArrayList<MenuOption>());
        //verify actions
        if (argActions != null && !argActions.isEmpty()) {
            // A non-empty collection whose actions are all filtered out still returns an empty
            // menu, not null.
            for (IXstAction action : argActions) {                
                IAccessLevel access = action.evaluateVisibility();
                // An action must pass both its access-level visibility and its own visible flag.
                if (access.isViewable() && action.isVisible()) {
                    // Every viewable action is cached in the server events map, including those
                    // that are later skipped or expanded into a nested menu.
                    String chActionKey = _cheetahXstoreBridge.getData().putMenuActionInServerCachedEventsMap(action);
                    if (action instanceof FormOptionsAction) {
                        //getting the nested menu
                        DataActionGroupKey actionKey = DataActionGroupKey.createForName(action.getActionKey().toString());
                        // The FormOptionsAction's key is reused as the name of the action group
                        // whose actions make up the nested options.
                        Collection<IXstAction> formOptionActions = _formAssembler.getActions(argEditModel, actionKey, argFormKey, null, false);
                        Menu formOptionsMenu = createMenuTree(argCheetahForm, null, argFormKey, argEditModel, formOptionActions);
                        if(formOptionsMenu != null){
                            theMenu.getMenuOptions().addAll(formOptionsMenu.getMenuOptions());
                        }
                    } else if (action instanceof IFormNavigationAction || ActionRelevanceEnum.DEFAULT != action.getRelevance() ) {
                        //skip navigation and special maintenance actions
                    } else {
                        // The Cheetah action refers to the cached key, which lets the client's
                        // choice be matched back to the cached event.
                        Action menuAction = CheetahActionsAssortment.buildCheetahActionFromXstAction(chActionKey, action);
                        menuAction.setIsEnabled(true);
                        
                        // Cancel (include Exit & Abort Changes) is not added as a menu option;
                        // it becomes the form's cancel action instead.
                        if (action.getActionKey() == XstDataActionKey.CANCEL || FormConstants.EXIT.equals(action.getActionKey()) 
                                || FormConstants.ABORT_CHANGES.equals(action.getActionKey())) {
                            // If several such actions appear, the last one processed remains the
                            // form's cancel action.
                            argCheetahForm.setTheCancelAction(menuAction);
                        } else {                        
                            MenuOption option = new MenuOption();
                            option.setAction(menuAction);
                            theMenu.getMenuOptions().add(option);
                        }
                        
                    }
                }
            }
            return theMenu;
        }
        // Null is returned only when the action collection is null or empty.
        return null;
    }
        
    /**
     * {@inheritDoc} <br>
     * Customized to include listSelectActions.
     */
    @Override
    protected TableField createTableField(FieldType argFieldConf, FormInfo argFormInfo, boolean argIsEditMode, ColumnType argColumnConfig) {
        TableField tableField = super.createTableField(argFieldConf, argFormInfo, argIsEditMode, argColumnConfig);
        // Uses the same item menu rules as list fields, including filtering by
        // TargetedEditModelResource.
        tableField.setListItemMenu(createListItemMenu(argFormInfo, argFieldConf));
        return tableField;
    }

    private Menu createListItemMenu(FormInfo argFormInfo, FieldType argFieldConf) {
        if (argFormInfo.getPageToProcess() != null) {
            Collection<IXstAction> actions = _formAssembler.getActions(argFormInfo.getEditModel(), argFormInfo.getActionGroupKey(),
                    argFormInfo.getFormKey(), argFormInfo.getPageToProcess(), false);
            
            //filtering actions to the field's resource if TargetedEditModelResource param is provided
            List<IXstAction> actionsForThisField = actions.stream()
                    .filter(action -> {
                        Optional<ParameterConfig> targeted = action.getParameters()
                                .stream()
                                .filter(p -> p.getName().equalsIgnoreCase("TargetedEditModelResource"))
                                .findAny();
                        return !targeted.isPresent() ? true : targeted.get().getValue().toString().equals(argFieldConf.getResource());
                    }).collect(Collectors.toList());
            
            CheetahActionsAssortment chActions = new CheetahActionsAssortment(_cheetahXstoreBridge, actionsForThisField, false);
            // Each list-related action becomes one menu option, in assortment order. When there
            // are none, null is returned instead of an empty menu.
            if (chActions.getListRelatedActions() != null && !chActions.getListRelatedActions().isEmpty()) {
                Menu actionMenu = new Menu();
                actionMenu.setMenuOptions(new ArrayList<MenuOption>());
                for (Action action : chActions.getListRelatedActions()) {
                    MenuOption actionNode = new MenuOption();
                    actionNode.setAction(action);
                    actionMenu.getMenuOptions().add(actionNode);
                }
                return actionMenu;
            }
        }

        return null;
    }
    
    /**
     * Returns the zero-based page position. Only the page name is upper-cased, so the tab name
     * must already be upper case: page "Details" matches tab "DETAILS" but not "Details". A null
     * config, a null tab name or no match gives -1.
     */
    private int getTabIndex(FormType argFormConf, String argTabName) {
        if (argFormConf != null && argTabName != null) { 
            int index = 0;
            for (PageType page : argFormConf.getPages()) {
                if (argTabName.equals(page.getName().toUpperCase())) {
                    return index;
                }
                index++;
            }
        }
        return -1;  //default is -1 (no tab specification) (show currently selected form)
    }
}
