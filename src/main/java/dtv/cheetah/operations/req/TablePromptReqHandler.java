/*
 * Builds a table prompt from a list prompt request. handlePrompt maps the table selection mode and
 * reads the configured table layout to make the columns. It turns each list item into a row map
 * keyed by column id, holding a rowId from the bridge cache and each value read by method chain or
 * getter, then formatted for view. handlePromptActions then splits the prompt's actions and gives
 * list-related actions to the table only when rows can be selected. It reads the table data set by
 * handlePrompt, so handlePrompt must run first.
 */
package dtv.cheetah.operations.req;

import com.micros.xstore.config.ISingleElementConfigMgr;
import com.micros.xstore.config.table.TableLayoutColumnType;
import com.micros.xstore.config.table.TableLayoutSet;
import com.micros.xstore.config.table.TableLayoutType;
import com.micros_retail.xm.cheetah.data.DataSelectionMode;
import com.micros_retail.xm.cheetah.data.SimpleTableColumn;
import com.micros_retail.xm.cheetah.data.SimpleTableData;
import com.micros_retail.xm.cheetah.data.TablePrompt;

import dtv.cheetah.CheetahActionsAssortment;
import dtv.i18n.FormatterFactory;
import dtv.i18n.FormatterType;
import dtv.i18n.IFormatter;
import dtv.i18n.OutputContextType;
import dtv.pos.framework.op.req.ListPromptRequest;
import dtv.pos.framework.op.req.PromptRequest;
import dtv.pos.framework.ui.prompt.IPrompt;
import dtv.pos.framework.ui.prompt.TablePromptProperties;
import dtv.pos.iframework.IModeController;
import dtv.util.ObjectUtils;
import dtv.util.config.ConfigUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class TablePromptReqHandler extends AbstractPromptReqHandler<TablePrompt> {

    private static final Logger _logger = LogManager.getLogger(TablePromptReqHandler.class);

    /**
     * Looks up table layouts by the layout type named in the prompt's table properties.
     */
    @Inject
    private ISingleElementConfigMgr<TableLayoutSet, TableLayoutType> _tableConfigMgr;
    /**
     * Supplies the formatter used for each cell value.
     */
    @Inject
    private FormatterFactory _formatters;

    /* (non-Javadoc)
     * @see dtv.cheetah.operations.req.AbstractPromptReqHandler#createPrompt()
     */
    @Override
    protected TablePrompt createPrompt() {
        return new TablePrompt();
    }

    /* (non-Javadoc)
     * @see dtv.cheetah.operations.req.AbstractPromptReqHandler#handlePrompt(com.micros_retail.xm.cheetah.data.Interaction, dtv.pos.framework.op.req.PromptRequest, dtv.pos.iframework.IModeController)
     */
    @Override
    protected void handlePrompt(TablePrompt argPrompt, PromptRequest argPromptRequest,
        IModeController argController) {
        super.handlePrompt(argPrompt, argPromptRequest, argController);

        // The request must be a ListPromptRequest; any other request fails with
        // ClassCastException.
        ListPromptRequest listPromptRequest = (ListPromptRequest) argPromptRequest;
        IPrompt prompt = listPromptRequest.getPrompt();
        TablePromptProperties tableProperties = prompt.getTablePromptProperties();

        SimpleTableData tableData = new SimpleTableData();
        // Table data is attached before it is filled, so rows added before a reflection failure
        // remain on the prompt.
        argPrompt.setTableData(tableData);

        // Any mode other than multiple or no selection maps to SINGLE.
        switch (tableProperties.getSelectionMode()) {
        case MULTIPLE_SELECTION:
            tableData.setSelectionMode(DataSelectionMode.MULTIPLE);
            break;
        case NO_SELECTION:
            tableData.setSelectionMode(DataSelectionMode.UNSELECTABLE);
            break;
        default:
            tableData.setSelectionMode(DataSelectionMode.SINGLE);
        }

        // The layout config is fetched once and used for both the columns and the rows.
        TableLayoutType layout = _tableConfigMgr.getConfigObject(tableProperties.getTableLayoutType());

        Object[] listItems = listPromptRequest.getListItems();
        List<Map<String, String>> records = new ArrayList<>();
        List<SimpleTableColumn> columns = new ArrayList<>();

        tableData.setData(records);
        tableData.setLayout(columns);

        // Columns follow layout order, and the same order drives the cell values below.
        for (TableLayoutColumnType columnType : layout.getColumns()) {
            SimpleTableColumn column = new SimpleTableColumn();

            String headerText = _formattables.getSimpleFormattable(columnType.getHeaderText()).toString(OutputContextType.VIEW);
            column.setField(columnType.getId());
            column.setHeaderText(headerText);
            // A missing resizable setting counts as false.
            column.setResizable(ConfigUtils.toBoolean(columnType.getResizable(), false));
            column.setWidth(columnType.getWidth());

            // Hide-on-size is set only when configured; otherwise the column keeps its default.
            if (columnType.getHideOnSize() != null) {
                column.setHideOnSize(columnType.getHideOnSize().value());
            }

            columns.add(column);
        }

        try {
            // Only the first item is checked against the layout's target class
            if (layout.getTargetClass() != null && listItems.length > 0) {
                Class<?> targetClass = Class.forName(layout.getTargetClass());
                // A mismatch is only logged, and rows are still built from the items.
                if (!targetClass.isAssignableFrom(listItems[0].getClass())) {
                    _logger.warn(
                            getClass() + ":" + tableProperties.getTableLayoutType()
                            + " is intended to process a target class of " + targetClass
                            + ", but the class for the data objects is " + listItems[0].getClass());
                }
            }

            for (Object object : listItems) {
                Map<String, String> rowData = new HashMap<>();

                String rowId = _cheetahXstoreBridge.getData()
                        .putListPromptItemInServerCachedObjectsMap(object);
                // Each item is cached through the bridge and the returned key is stored as rowId;
                // a column whose id is rowId would overwrite it, since cells are put afterwards.
                rowData.put("rowId", rowId);

                for (TableLayoutColumnType columnType : layout.getColumns()) {
                    Object value = null;

                    // A configured method chain wins over the getter named by the column id
                    if (columnType.getValue() != null) {
                        value = ObjectUtils.invokeMethodChain(columnType.getValue(), object,
                                    getClass().getName());
                    }
                    else {
                        // Without a value chain, the getter is found from the column id; when none
                        // exists, the value stays null and is still formatted.
                        Optional<Method> getter = ObjectUtils.getGetter(object.getClass(), columnType.getId());
                        if (getter.isPresent()) {
                            value = getter.get().invoke(object);
                        }
                    }

                    // Columns without a formatter reference use the DEFAULT formatter type.
                    FormatterType fType = columnType.getFormatterRef() != null
                            ? FormatterType.forName(columnType.getFormatterRef())
                            : FormatterType.DEFAULT;

                    IFormatter formatter = _formatters.getFormatter(fType);
                    String formattedValue = formatter.format(value, OutputContextType.VIEW);

                    rowData.put(columnType.getId(), formattedValue);
                }

                records.add(rowData);
            }
        }
        catch (ReflectiveOperationException ex) {
            // Class lookup and reflective call failures end row building: the error is logged and
            // the prompt keeps its columns and any rows already added.
            _logger.error("An exception occurred obtaining table data.", ex);
        }
    }

    /* (non-Javadoc)
     * @see dtv.cheetah.operations.req.AbstractPromptReqHandler#handlePromptActions
     *               (com.micros_retail.xm.cheetah.data.Interaction, dtv.pos.framework.op.req.PromptRequest, dtv.pos.iframework.IModeController)
     */
    @Override
    protected void handlePromptActions(TablePrompt argPrompt, PromptRequest argPromptRequest, IModeController argController) {
        // Groups the prompt's actions; cancel and accept are taken from these groups for every
        // selection mode.
        CheetahActionsAssortment actions =
                new CheetahActionsAssortment(_cheetahXstoreBridge, argPromptRequest.getPrompt()
                        .getActions(),
                        true);

        argPrompt.setTheCancelAction(actions.getTheCancelAction());
        argPrompt.setTheAcceptAction(actions.getTheAcceptAction());

        // Selectable tables get the list-related actions apart from the others, while an
        // unselectable table gets all actions except cancel as regular ones.
        if (argPrompt.getTableData().getSelectionMode() != DataSelectionMode.UNSELECTABLE) {
            argPrompt.setActionsExceptCancel(actions.getNonListRelatedActions());
            argPrompt.setTableRelatedActions(actions.getListRelatedActions());
        }
        else {
            argPrompt.setActionsExceptCancel(actions.getActionsExceptCancel());
        }
    }
}
