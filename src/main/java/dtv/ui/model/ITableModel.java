/*
 * Extends TableModel, on top of IHeaderModel's header settings, with per-cell editors, renderers
 * and editable flags backed by defaults, row heights, a row header list and row selection model,
 * skip flags for empty and uneditable cells, and data loading from arrays or Vectors.
 */
package dtv.ui.model;

import java.util.List;
import java.util.Vector;

import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public interface ITableModel extends TableModel, IHeaderModel {

    /**
     * Property name constants, alongside the header ones inherited from IHeaderModel.
     */
    static final String PROPERTY_CELL_EDITOR = "cellEditor";
    static final String PROPERTY_CELL_RENDERER = "cellRenderer";
    static final String PROPERTY_DEFAULT_CELL_EDITOR = "defaultCellEditor";
    static final String PROPERTY_DEFAULT_CELL_RENDERER = "defaultCellRenderer";
    static final String PROPERTY_ROW_HEIGHT = "rowHeight";

    void addRow();

    TableCellEditor getCellEditor(int argRow, int argColumn);

    TableCellRenderer getCellRenderer(int argRow, int argColumn);

    TableCellEditor getDefaultCellEditor();

    TableCellRenderer getDefaultCellRenderer();

    IListModel getRowHeaderModel();

    IListSelectionModel getRowSelectionModel();

    List<?> getSelectedCells();

    TableColumnModel getTableColumnModel();

    /**
     * Also declared in IRowAddingModel, which this interface does not extend.
     */
    boolean isRowAddingAllowed();

    void setCellEditable(int argRow, int argColumn, boolean argEditable);

    void setCellEditor(int argRow, int argColumn, TableCellEditor argEditor);

    void setCellRenderer(int argRow, int argColumn, TableCellRenderer argRenderer);

    void setDataVector(Object[][] argData, Object[] argColumnNames);

    void setDataVector(Vector<?> argData, Vector<?> argColumnNames);

    void setDefaultCellEditor(TableCellEditor argEditor);

    void setDefaultCellRenderer(TableCellRenderer argRenderer);

    void setRowAddingAllowed(boolean argAllow);

    void setRowHeaderModel(IListModel argRowHeaderModel);

    /**
     * One height for every row; the overload below sets the height of a single row index.
     */
    void setRowHeight(int argRowHeight);

    void setRowHeight(int argIndex, int argRowHeight);

    void setRowSelectionModel(IListSelectionModel argSelectionModel);

    void setSelectedCell(int argRow, int argColumn);

    /**
     * Setters for the flags that the no-argument skipEmptyCells and skipUneditableCells return.
     */
    void setSkipEmptyCells(boolean argSkipEmptyCells);

    void setSkipUneditableCells(boolean argSkipUneditableCells);

    void setTableColumnModel(TableColumnModel argColumnModel);

    boolean skipEmptyCells();

    boolean skipUneditableCells();

}
