/*
 * Bundles what a table view needs into one object: cell data in a TableModel (a DefaultTableModel
 * unless replaced), column layout and headers in a TableColumnModel, separate row and column
 * selection models, row-header values in an IListModel, and renderers, editor and editability
 * flags. Data calls such as getValueAt, getRowCount and listener registration forward to
 * tableModel_, while header values and widths are read from the column model, so the two must be
 * kept in step. setValues does this by loading the data and then rebuilding the columns from the
 * same header array. The current cell is the pair of anchor indices from the row and column
 * selection models. Row-header sizes are read from UIResourceManager when each instance is
 * created.
 */
package dtv.ui.model;

import dtv.ui.UIResourceManager;
import dtv.ui.layout.CellLocation;
import dtv.ui.swing.DtvCellEditor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * A default combined table model backed by a {@link DefaultTableModel}.
 */
public class DefaultCombinedTableModel implements ICombinedTableModel {

    /**
     * Row and column selections are independent objects; a selected cell is the pair of their
     * anchors taken together.
     */
    protected ListSelectionModel rowSelectionModel_;
    protected ListSelectionModel columnSelectionModel_;
    protected TableModel tableModel_;
    protected TableColumnModel tableColumnModel_;
    protected TableCellEditor cellEditor_;
    protected TableCellRenderer cellRenderer_;
    protected ListCellRenderer rowHeaderRenderer_;
    protected boolean showColumnHeader_;
    protected boolean showRowHeader_;
    protected boolean rowAddingAllowed_;
    protected boolean skipUneditableCells_;
    protected boolean skipEmptyCells_;
    /**
     * When non-null, a per-column flag that covers the column takes priority over
     * cellEditability_.
     */
    protected boolean[] columnEditability_;
    /**
     * Indexed [row][column] and consulted only for columns beyond the end of columnEditability_,
     * or when that array is null.
     */
    protected boolean[][] cellEditability_;

    /**
     * One header value per row, by index. Nothing in this class resizes it when the table data
     * changes.
     */
    protected IListModel rowHeaderModel_;

    /**
     * Read once per instance from the UI resources, with 80 passed as the default; the height
     * below works the same way with 40.
     */
    protected int rowHeaderWidth_ = UIResourceManager.getInstance().getInt(
            "_defaultCombinedTableModelRowHeaderWidth", 80);

    protected int rowHeaderHeight_ = UIResourceManager.getInstance().getInt(
            "_defaultCombinedTableModelRowHeaderHeight", 40);

    /**
     * Create a new empty table model.
     */
    public DefaultCombinedTableModel() {
        this(0, 0);
    }

    /**
     * Create a new table with a specified size.
     * 
     * @param rows number of rows
     * @param columns number of columns
     */
    public DefaultCombinedTableModel(int rows, int columns) {
        // Data and columns are built separately. One TableColumn is created for each model index 0
        // to columns - 1, so view column i reads model column i.
        tableModel_ = new DefaultTableModel(rows, columns);
        rowSelectionModel_ = new DtvListSelectionModel();
        tableColumnModel_ = new DefaultTableColumnModel();
        for (int i = 0; i < columns; i++) {
            tableColumnModel_.addColumn(new TableColumn(i));
        }
        // The column selection model is also installed in the column model, so both refer to the
        // same selection object.
        columnSelectionModel_ = new DtvListSelectionModel();
        tableColumnModel_.setSelectionModel(columnSelectionModel_);
        cellRenderer_ = new DefaultTableCellRenderer();
        // Row headers get their own renderer with a top-line border, while cells use
        // cellRenderer_.
        rowHeaderRenderer_ = new RowHeaderRenderer();
        rowHeaderModel_ = new DtvListModel();
        showColumnHeader_ = true;
        showRowHeader_ = true;

    }

    /**
     * No row is added here even when rowAddingAllowed_ is true; that flag only reports permission
     * through isRowAddingAllowed.
     */
    @Override
    public void addRow() {
        // does nothing
    }

    @Override
    public void addTableModelListener(TableModelListener l) {
        tableModel_.addTableModelListener(l);
    }

    @Override
    public TableCellEditor getCellEditor(int row, int column) {
        // A new editor wrapping a new JTextField is created on every call, for any row and column.
        return new DtvCellEditor(new JTextField());
    }

    @Override
    public TableCellRenderer getCellRenderer(int row, int column) {
        // for now we don't distinguish on column and row
        return cellRenderer_;
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        return tableModel_.getColumnClass(columnIndex);
    }

    @Override
    public int getColumnCount() {
        return tableModel_.getColumnCount();
    }

    @Override
    public Object getColumnHeader(int columnIndex) {
        // Header values come from the column model, not tableModel_; getColumnName reads the table
        // model's own names, which can differ.
        return getTableColumnModel().getColumn(columnIndex).getHeaderValue();
    }

    public TableCellRenderer getColumnHeaderRenderer(int column) {
        return getTableColumnModel().getColumn(column).getHeaderRenderer();
    }

    @Override
    public int getColumnHeaderWidth(int columnIndex) {
        return getTableColumnModel().getColumn(columnIndex).getWidth();
    }

    @Override
    public String getColumnName(int columnIndex) {
        return tableModel_.getColumnName(columnIndex);
    }

    @Override
    public ListSelectionModel getColumnSelectionModel() {
        return columnSelectionModel_;
    }

    @Override
    public int getRowCount() {
        return tableModel_.getRowCount();
    }

    @Override
    public Object getRowHeader(int rowIndex) {
        return rowHeaderModel_.getElementAt(rowIndex);
    }

    @Override
    public ListCellRenderer getRowHeaderCellRenderer() {
        return rowHeaderRenderer_;
    }

    @Override
    public int getRowHeaderHeight() {
        return rowHeaderHeight_;
    }

    @Override
    public IListModel getRowHeaderModel() {
        return rowHeaderModel_;
    }

    @Override
    public int getRowHeaderWidth() {
        return rowHeaderWidth_;
    }

    @Override
    public ListSelectionModel getRowSelectionModel() {
        return rowSelectionModel_;
    }

    @Override
    public boolean getShowColumnHeader() {
        return showColumnHeader_;
    }

    @Override
    public boolean getShowRowHeader() {
        return showRowHeader_;
    }

    @Override
    public TableColumnModel getTableColumnModel() {
        return tableColumnModel_;
    }

    @Override
    public TableModel getTableModel() {
        return tableModel_;
    }

    @Override
    public Object[] getTableSelection() {
        Object[] result = new Object[1];
        // Only the anchor cell is reported, so the result has one element, or none when no row or
        // no column is selected.
        int row = rowSelectionModel_.getAnchorSelectionIndex();
        int column = columnSelectionModel_.getAnchorSelectionIndex();
        // An anchor of -1 on either axis means no cell. For example, row 2 with column -1 gives an
        // empty array, while row 2 with column 1 gives {getValueAt(2, 1)}.
        if ((row < 0) || (column < 0)) {
            return new Object[0];
        }
        result[0] = getValueAt(row, column);

        return result;
    }

    public CellLocation[] getTableSelectionCells() {
        CellLocation[] cells = new CellLocation[1];

        // Unlike getTableSelection, no anchor is checked, so the single CellLocation may hold -1
        // for an axis with no selection.
        int row = rowSelectionModel_.getAnchorSelectionIndex();
        int column = columnSelectionModel_.getAnchorSelectionIndex();
        cells[0] = new CellLocation(row, column);

        return cells;
    }

    @Override
    public Object getValueAt(int row, int column) {
        return tableModel_.getValueAt(row, column);
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        // Column flags win when the index is inside the array. For example, with {true, false},
        // column 1 is read-only whatever cellEditability_ says, while column 2 falls through to
        // the cell grid.
        if ((columnEditability_ != null) && (column < columnEditability_.length)) {
            return columnEditability_[column];
        }
        else if (cellEditability_ != null) {
            // The grid is indexed without bounds checks, so it must cover every row and column it
            // is asked about.
            return cellEditability_[row][column];
        }

        // With neither array set, every cell is editable.
        return true;
    }

    @Override
    public boolean isRowAddingAllowed() {
        return rowAddingAllowed_;
    }

    @Override
    public void removeTableModelListener(TableModelListener l) {
        tableModel_.removeTableModelListener(l);
    }

    public void setCellEditability(boolean[][] editable) {
        cellEditability_ = editable;
    }

    public void setCellRenderer(TableCellRenderer renderer, int row, int column) {
        // could get much more fancy for now all cells have the same renderer
        cellRenderer_ = renderer;
    }

    public void setColumnEditability(boolean[] editable) {
        columnEditability_ = editable;
    }

    public void setColumnHeader(Object argValue, int columnIndex) {
        getTableColumnModel().getColumn(columnIndex).setHeaderValue(argValue);
    }

    public void setColumnHeaderCellRenderer(TableCellRenderer renderer) {
        // Applies to each column present now; columns added later, for example by
        // setColumnHeaders, keep their own renderer.
        for (int i = 0; i < getTableColumnModel().getColumnCount(); i++) {
            getTableColumnModel().getColumn(i).setHeaderRenderer(renderer);
        }
    }

    public void setColumnHeaderCellRenderer(TableCellRenderer renderer, int column) {
        getTableColumnModel().getColumn(column).setHeaderRenderer(renderer);
    }

    public void setColumnHeaders(Object[] headers) {
        // Repeatedly removing column 0 until none remain empties the model, since each removal
        // shifts the remaining columns down.
        while (tableColumnModel_.getColumnCount() > 0) {
            tableColumnModel_.removeColumn(tableColumnModel_.getColumn(0));
        }

        // New column i shows headers[i] and reads model column i; the table data itself is not
        // changed here.
        for (int i = 0; i < headers.length; i++) {
            TableColumn tc = new TableColumn(i);
            tc.setHeaderValue(headers[i]);
            tableColumnModel_.addColumn(tc);
        }
    }

    public void setColumnHeaderWidth(int columnIndex, int width) {
        getTableColumnModel().getColumn(columnIndex).setWidth(width);
    }

    public void setColumnSelectionModel(ListSelectionModel model) {
        // The column model is given the same selection model so both stay in step.
        columnSelectionModel_ = model;
        tableColumnModel_.setSelectionModel(model);
    }

    public void setRowAddingAllowed(boolean allowed) {
        rowAddingAllowed_ = allowed;
    }

    public void setRowHeader(Object argValue, int rowIndex) {
        rowHeaderModel_.setElement(rowIndex, argValue);
    }

    public void setRowHeaderCellRenderer(ListCellRenderer renderer) {
        rowHeaderRenderer_ = renderer;
    }

    public void setRowHeaderHeight(int height) {
        rowHeaderHeight_ = height;
    }

    public void setRowHeaderModel(IListModel rowHeaders) {
        rowHeaderModel_ = rowHeaders;
    }

    /**
     * Set row headers in this table.
     * 
     * @param headers the headers
     */
    public void setRowHeaders(Object[] headers) {
        // Replaces all row-header values at once without touching table data, so the number of
        // headers can differ from getRowCount.
        rowHeaderModel_.setElements(headers);
    }

    @Override
    public void setRowHeaderWidth(int width) {
        rowHeaderWidth_ = width;
    }

    public void setRowSelectionModel(ListSelectionModel model) {
        rowSelectionModel_ = model;
    }

    public void setShowColumnHeader(boolean show) {
        showColumnHeader_ = show;

    }

    public void setShowRowHeader(boolean show) {
        showRowHeader_ = show;
    }

    public void setSkipEmptyCells(boolean skip) {
        skipEmptyCells_ = skip;
    }

    public void setSkipUneditableCells(boolean skip) {
        skipUneditableCells_ = skip;
    }

    public void setTableColumnModel(TableColumnModel model) {
        tableColumnModel_ = model;
    }

    /**
     * If a model other than a DefaultTableModel is installed, setValues will throw.
     */
    public void setTableModel(TableModel model) {
        tableModel_ = model;
    }

    public void setTableSelection(int row, int column) {
        // Each axis is reduced to one index, replacing earlier selections, so the row and column
        // together pick a single cell.
        rowSelectionModel_.setSelectionInterval(row, row);
        columnSelectionModel_.setSelectionInterval(column, column);
    }

    @Override
    public void setValueAt(Object value, int row, int column) {
        tableModel_.setValueAt(value, row, column);
    }

    public void setValues(Object[][] values, Object[] columnHeaders) {
        // Only DefaultTableModel can accept a whole data vector; any other model type takes the
        // exception branch.
        if (tableModel_ instanceof DefaultTableModel) {
            ((DefaultTableModel) tableModel_).setDataVector(values, columnHeaders);
            // The column model is then rebuilt from the same header array, so its column count and
            // header values match the new data.
            setColumnHeaders(columnHeaders);
        }
        else {
            throw new UnsupportedOperationException(
                    "No support for setting values on non-DefaultTableModel table model");
        }
    }

    @Override
    public boolean skipEmptyCells(int argRow, int argColumn) {
        // The row and column are ignored, so one flag applies to every cell; the same holds for
        // skipUneditableCells.
        return skipEmptyCells_;
    }

    @Override
    public boolean skipUneditableCells(int argRow, int argColumn) {
        return skipUneditableCells_;
    }

    /**
     * Default row header renderer.
     * 
     */
    private static class RowHeaderRenderer extends DefaultListCellRenderer {

        private static final long serialVersionUID = 1L;

        RowHeaderRenderer() {
            // Sets noFocusBorder, the border DefaultListCellRenderer draws on cells without focus,
            // to the shared RowHeaderBorder.
            noFocusBorder = RowHeaderBorder.getInstance();
        }

        /**
         * Border drawing a line along the top of each row header.
         * 
         */
        private static class RowHeaderBorder implements Border {

            /**
             * Reserves one pixel on the left and none on the other sides; the same Insets object
             * is returned on every call.
             */
            private static final Insets insets_ = new Insets(0, 1, 0, 0);

            private static Border instance_;

            /**
             * Created on first request and then reused, so each renderer gets the same border
             * object.
             */
            public static Border getInstance() {
                if (instance_ == null) {
                    instance_ = new RowHeaderBorder();
                }
                return instance_;
            }

            @Override
            public Insets getBorderInsets(Component c) {
                return insets_;
            }

            @Override
            public boolean isBorderOpaque() {
                return false;
            }

            @Override
            public void paintBorder(Component c, Graphics g, int x, int y, int w, int h) {
                g.setColor(Color.LIGHT_GRAY);
                // Only the top edge is painted, drawing a light gray line between each header and
                // the one above it.
                g.drawLine(x, y, x + w, y); // top
            }
        }
    }
}
