/*
 * Extends TableModel with row adding and gives a table view what it needs from one object:
 * per-cell editors and renderers, row and column headers, and separate row and column selection
 * models.
 */
package dtv.ui.model;

import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public interface ICombinedTableModel extends TableModel, IRowAddingModel {

    TableCellEditor getCellEditor(int argRow, int argColumn);

    TableCellRenderer getCellRenderer(int argRow, int argColumn);

    Object getColumnHeader(int argColumn);

    int getColumnHeaderWidth(int argColumn);

    ListSelectionModel getColumnSelectionModel();

    Object getRowHeader(int argRow);

    ListCellRenderer getRowHeaderCellRenderer();

    int getRowHeaderHeight();

    IListModel getRowHeaderModel();

    int getRowHeaderWidth();

    ListSelectionModel getRowSelectionModel();

    boolean getShowColumnHeader();

    boolean getShowRowHeader();

    TableColumnModel getTableColumnModel();

    TableModel getTableModel();

    /**
     * Returns an untyped Object array, so what each element holds is up to the implementation.
     */
    Object[] getTableSelection();

    @Override
    Object getValueAt(int argRow, int argColumn);

    @Override
    boolean isCellEditable(int argRow, int argColumn);

    void setRowHeaderWidth(int argWidth);

    /**
     * Both skip checks are asked per cell, unlike the no-argument forms in ITableModel.
     */
    boolean skipEmptyCells(int argRow, int argColumn);

    boolean skipUneditableCells(int argRow, int argColumn);

}
