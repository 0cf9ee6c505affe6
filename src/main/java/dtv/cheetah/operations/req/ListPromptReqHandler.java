/*
 * Builds a list prompt from a list prompt request. The superclass fills the common prompt parts
 * first; this class then adds list data: a selection mode, preselected rows, columns taken from
 * the header element, and one list item per request object, each identified by an id from the
 * bridge's server-side cache. handlePromptActions reads the list data that handlePrompt stores, so
 * it needs handlePrompt to have run for the same prompt; it splits actions by whether rows can be
 * selected.
 */
package dtv.cheetah.operations.req;

import com.micros_retail.xm.cheetah.data.Cell;
import com.micros_retail.xm.cheetah.data.DataSelectionMode;
import com.micros_retail.xm.cheetah.data.Element;
import com.micros_retail.xm.cheetah.data.Interaction;
import com.micros_retail.xm.cheetah.data.ListData;
import com.micros_retail.xm.cheetah.data.ListItem;
import com.micros_retail.xm.cheetah.data.ListPrompt;
import com.micros_retail.xm.cheetah.data.Row;

import dtv.cheetah.CheetahActionsAssortment;
import dtv.pos.framework.op.req.ListPromptRequest;
import dtv.pos.framework.op.req.PromptRequest;
import dtv.pos.framework.ui.prompt.IPrompt;
import dtv.pos.framework.ui.prompt.ListPromptProperties;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.ui.RendererDef;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

/**
 * This class is a prompt request message handler supporting the display of a list in the form of a prompt.
 */
public class ListPromptReqHandler extends AbstractPromptReqHandler<ListPrompt> {

    @Inject
    private IListViewBuilderHelper _listViewBuilderHelper;

    @Override
    protected ListPrompt createPrompt() {
        return new ListPrompt();
    }

    @Override
    protected void handlePrompt(ListPrompt argPrompt, PromptRequest argPromptRequest, IModeController argController) {
        // Common prompt fields are filled before any list data is added.
        super.handlePrompt(argPrompt, argPromptRequest, argController);
        ListPromptRequest listPromptRequest = (ListPromptRequest) argPromptRequest;

        // Full screen is only ever forced on; otherwise the display mode set so far is left as it
        // is.
        if (listPromptRequest.isDisplayFullScreen()) {
            argPrompt.setDisplayAs(Interaction.DisplayAs.FULLSCREEN);
        }

        IPrompt prompt = listPromptRequest.getPrompt();
        ListPromptProperties listProperties = prompt.getListPromptProperties();

        ListData listData = new ListData();

        listData.setListType(ListData.ListType.PROMPT_LIST);
        listData.setColumns(new ArrayList<>());

        listData.setListItems(new ArrayList<>());

        // Multiple and no-selection modes map directly; every other mode becomes single selection.
        switch (listProperties.getSelectionMode()) {
            case MULTIPLE_SELECTION:
                listData.setSelectionMode(DataSelectionMode.MULTIPLE);
                break;
            case NO_SELECTION:
                listData.setSelectionMode(DataSelectionMode.UNSELECTABLE);
                break;
            default:
                listData.setSelectionMode(DataSelectionMode.SINGLE);
                break;
        }

        // Preselected rows apply only to multiple selection. A lone -1 means none, so [-1] becomes
        // an empty array, while [-1, 2] is passed on unchanged.
        if (listData.getSelectionMode() == DataSelectionMode.MULTIPLE) {
            int[] selectedIndicies = listPromptRequest.getSelectedIndices();
            if (selectedIndicies.length == 1 && selectedIndicies[0] == -1) {
                selectedIndicies = new int[0];
            }
            argPrompt.setSelectedRowIndicies(selectedIndicies);
        }

        // get the list items for the list view which are to be displayed
        Object[] listItems = listPromptRequest.getListItems();
        List<Object> listObjItems = Arrays.asList(listItems);

        // create the list view header
        RendererDef headerRendererDef = new RendererDef(listProperties.getHeaderViewType());
        // The header is built with no data object and the header flag set, so only the header
        // renderer definition shapes it.
        Element headerElement = _listViewBuilderHelper.convertListViewConfig(null,
                headerRendererDef,
                true);

        // create columns and header
        for (Row elementRow : headerElement.getRows()) {
            // Every cell of every header row is appended in row order, so a header with two rows
            // of three cells yields six columns.
            for (Cell elementColumn : elementRow.getCells()) {
                listData.getColumns().add(elementColumn);
            }
        }
        listData.setHeader(headerElement);

        RendererDef rendererDef = new RendererDef(listProperties.getElementRuleSet(),
                listProperties.getElementViewType());

        // The display type stays unset when there is no element view type.
        if (listProperties.getElementViewType() != null) {
            listData.setDisplayType(listProperties.getElementViewType().toString());
        }

        // create list items
        for (Object listObjItem : listObjItems) {
            ListItem listItem = new ListItem();
            listItem.setElements(new ArrayList<>());

            // Each object is cached on the server under a new id, which lets a selection made on
            // the client be traced back to the original object.
            String listItemId = _cheetahXstoreBridge.getData().putListPromptItemInServerCachedObjectsMap(
                    listObjItem);
            listItem.setId(listItemId);

            // Each item gets exactly one element, built from the same element renderer definition.
            Element element = _listViewBuilderHelper.convertListViewConfig(listObjItem, rendererDef, false);
            listItem.getElements().add(element);
            listData.getListItems().add(listItem);
        }
        argPrompt.setListPromptData(listData);
    }

    @Override
    protected void handlePromptActions(ListPrompt argPrompt, PromptRequest argPromptRequest,
            IModeController argController) {
        ListPromptRequest listRequest = (ListPromptRequest) argPromptRequest;
        CheetahActionsAssortment actions = new CheetahActionsAssortment(_cheetahXstoreBridge,
                argPromptRequest.getPrompt().getActions(),
                true);
        argPrompt.setTheCancelAction(actions.getTheCancelAction());
        // An accept action is attached only for implicit-accept requests; the cancel action is
        // always set.
        if (listRequest.isImplicitAccept()) {
            argPrompt.setTheAcceptAction(actions.getTheAcceptAction());
        }

        // Reads the selection mode stored by handlePrompt. Selectable lists split their actions
        // into list-related and other actions; an unselectable list gets every action except
        // cancel and no list-related actions.
        if (argPrompt.getListPromptData().getSelectionMode() != DataSelectionMode.UNSELECTABLE) {
            argPrompt.setActionsExceptCancel(actions.getNonListRelatedActions());
            argPrompt.setListRelatedActions(actions.getListRelatedActions());
        } else {
            argPrompt.setActionsExceptCancel(actions.getActionsExceptCancel());
        }
    }
}
