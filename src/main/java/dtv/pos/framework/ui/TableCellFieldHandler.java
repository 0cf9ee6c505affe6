/*
 * Turns the table-model fields of an edit model into flat string entries, one per selected cell,
 * and applies such entries back. getFieldValues emits keys of the form fieldKey:row,column.
 * setFieldValue parses the same key format, selects that cell, writes the value through the cell's
 * editor and then commits the edit model.
 */
package dtv.pos.framework.ui;

import dtv.pos.framework.form.IFormFieldHandler;
import dtv.pos.iframework.form.IEditModel;
import dtv.pos.iframework.form.IEditModelField;
import dtv.ui.layout.CellLocation;
import dtv.ui.model.DefaultCombinedTableModel;
import dtv.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

import javax.swing.table.TableCellEditor;

public class TableCellFieldHandler implements IFormFieldHandler {

    @Override
    public Object determineStringableObjectFromEditModel(IEditModel argIEditModel, String argResourceKey) {
        throw new UnsupportedOperationException("This method is not implemented!");
    }

    @Override
    public String getFieldValue(IEditModel argEditModel, String argFieldKey) {
        throw new UnsupportedOperationException("This method is not implemented!");
    }
    
    @Override
    public Map<String, String> getFieldValues(IEditModel argEditModel) throws Exception {
        Map<String, String> rv = new HashMap<>();
        for (String fieldKey : argEditModel.getFieldKeys()) {
            IEditModelField<?> fieldDef = argEditModel.getFieldDef(fieldKey);
            Class<?> dataType = fieldDef.getDataType();
            // Fields whose data type is not a table model are skipped, so an edit model without
            // any table fields yields an empty map.
            if (DefaultCombinedTableModel.class.isAssignableFrom(dataType)) {
                DefaultCombinedTableModel tableModel = (DefaultCombinedTableModel) argEditModel.getValue(fieldKey);
                for (CellLocation cell : tableModel.getTableSelectionCells()) {
                    int row = cell.getRow();
                    int column = cell.getColumn();
                    // Selected cells with a negative row or column are left out.
                    if (row >= 0 && column >= 0) {
                        Object value = tableModel.getValueAt(row, column);
                        // For example, field "grid" with a selected cell at row 2, column 1 gives
                        // the key "grid:2,1"; a null cell value becomes "null".
                        rv.put(fieldKey + ":" + row + "," + column, String.valueOf(value));
                    }
                }
            }
        }
        return rv;
    }

    @Override
    public void setFieldValue(IEditModel argEditModel, String argFieldKey, Object argFieldValue) throws Exception {
        // The key must follow the getFieldValues format. For a table field, a key without ":" or
        // "," throws ArrayIndexOutOfBoundsException, and non-numeric parts throw
        // NumberFormatException.
        String[] keyData = argFieldKey.split(":");
        String fieldKey = keyData[0];
        Object o = argEditModel.getValue(fieldKey);
        if (o instanceof DefaultCombinedTableModel) {
            DefaultCombinedTableModel tableModel = (DefaultCombinedTableModel) o;
            String[] cellLocation = keyData[1].split(",");
            int row = Integer.parseInt(cellLocation[0]);
            int column = Integer.parseInt(cellLocation[1]);
            tableModel.setTableSelection(row, column);
            // If StringUtils.nonNull gives an empty string for the value, only the selection
            // moves; otherwise the value goes through the cell editor.
            if (! StringUtils.nonNull(argFieldValue).isEmpty()) {
                TableCellEditor editor = tableModel.getCellEditor(row, column);
                editor.getTableCellEditorComponent(null, argFieldValue, true, row, column);
                editor.stopCellEditing();
            }
            // Runs after the selection change and any edit, and only for table fields.
            argEditModel.commitChanges();
        } else {
            throw new Exception("This field handler only supports table models, data type for provided field key is: " + (o == null ? null : o.getClass()));
        }
    }
}
