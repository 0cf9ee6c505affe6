package dtv.ui.swing;

import dtv.ui.DtvUIManager;
import dtv.ui.UIResourceManager;
import dtv.ui.model.DefaultCombinedListModel;
import dtv.ui.model.DefaultCombinedTableModel;
import dtv.ui.model.ICombinedListModel;
import dtv.ui.model.ICombinedTableModel;
import dtv.ui.touch.SwipeScrollHandler;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.table.TableModel;

/**
 * Scroll pane wrapping a DtvTable, with an optional DtvList row header. The
 * preferred height is computed from the column header and the table rows.
 */
public class DtvScrollTable extends DtvScrollPane {

    private static final long serialVersionUID = 1L;

    private final DtvTable table_;
    private DtvList<?> rowHeader_;

    /**
     * Initializing constructor.
     *
     * @param vsbPolicy the vertical scroll bar policy
     * @param hsbPolicy the horizontal scroll bar policy
     */
    public DtvScrollTable(int vsbPolicy, int hsbPolicy) {
        // The cast selects the TableModel constructor, because a bare null would also match the
        // ICombinedTableModel overload.
        this((TableModel)null, vsbPolicy, hsbPolicy);
    }

    /**
     * Default constructor uses DEFAULT_ID and scroll bars as needed.
     */
    public DtvScrollTable() {
        this(VERTICAL_SCROLLBAR_AS_NEEDED, HORIZONTAL_SCROLLBAR_AS_NEEDED);
    }

    /**
     * Initializing constructor.
     *
     * @param model the model to set; can be null
     */
    public DtvScrollTable(ICombinedTableModel model) {
        this(model, VERTICAL_SCROLLBAR_AS_NEEDED, HORIZONTAL_SCROLLBAR_AS_NEEDED);
    }

    /**
     * Full initializing constructor.
     *
     * @param model the model to set; can be null
     * @param vsbPolicy the vertical scroll bar policy
     * @param hsbPolicy the horizontal scroll bar policy
     */
    public DtvScrollTable(TableModel model, int vsbPolicy, int hsbPolicy) {
        super(vsbPolicy, hsbPolicy);

        // Created after super returns. setViewportView accepts only this instance, so it must
        // exist before the call below.
        this.table_ = new DtvTable();
        SwipeScrollHandler.createSwipeScrollingFor(this.table_, 30);

        // The view is installed before the model, because setModel configures the table and its
        // headers.
        setViewportView(this.table_);
        setModel(model); // set passed model
        
    }  // end constructor

    /**
     * {@inheritDoc}
     */
    @Override
    public Dimension getPreferredSize() {
        int headerHeight = 0;
        int rowsHeight = 0;

        // Preferred height is the header plus rowCount times rowHeight plus the top and bottom
        // insets. For example, a 30 header and 5 rows of 40 with insets of 2 and 2 give 234.
        if (getColumnHeader() != null) {
            // since nulls are valid, add the fixed size of the header if required
            headerHeight = getColumnHeader().getPreferredSize().height;
        }

        if (getTableComponent() != null) {
            rowsHeight = getTableComponent().getRowCount() * getTableComponent().getRowHeight();
        }

        // add insets
        Insets insets = getInsets();
        Dimension size = super.getPreferredSize();

        // override load of table rows
        size.height = headerHeight + rowsHeight;

        // the width is the result of super;
        // if we have a non-zero height you add the insets, if we have no rows
        // then no need to add insets (and the width becomes zero)
        if (size.height > 0) {
            size.height += insets.bottom + insets.top; 
        } else {
            // With no header and no rows, both width and height are 0.
            size.width = 0;
        }

        return size;
    }

    /**
     * Retrieves handle to table.
     *
     * @return the table instance
     */
    public DtvTable getTableComponent() {
        return table_;
    }

    /**
     * Sets the table model, using a default model if null.
     *
     * @param argModel the model to set; can be null
     */
    public void setModel(TableModel argModel) {
        // A null model becomes an empty DefaultCombinedTableModel. Only a combined model drives
        // the header flags and row height.
        TableModel model = (argModel == null) ? new DefaultCombinedTableModel() : argModel;
        getTableComponent().setModel(model);
        if (model instanceof ICombinedTableModel) {
            ICombinedTableModel combined = (ICombinedTableModel)model;
            setShowColumnHeader(combined.getShowColumnHeader());
            setShowRowHeader(combined.getShowRowHeader());
            // Runs after setShowRowHeader, so an existing row header also gets this height. The
            // combined model's row header height becomes the table row height.
            setRowHeight(combined.getRowHeaderHeight());
        }
    }

    /**
     * Adjusts row heights on sub-components.
     *
     * @param height The new height of rows.
     */
    public void setRowHeight(int height) {
        // JTable rejects a height below 1 with IllegalArgumentException.
        table_.setRowHeight(height);
        if (rowHeader_ != null) {
            rowHeader_.setFixedCellHeight(height);
        }
    }

    /**
     * Updates column header visibility, if applicable.
     *
     * @param showColHeader true to show the column header, false to hide it
     */
    public void setShowColumnHeader(boolean showColHeader) {
        // Runs only when a column header view exists; that view is assumed to be a JComponent.
        if ( (this.getColumnHeader() != null) && (this.getColumnHeader().getView() != null) ) {
            JComponent colHeader = (JComponent) this.getColumnHeader().getView();
            colHeader.setVisible(showColHeader);
            colHeader.revalidate();
            colHeader.repaint();
        }
    }

    /**
     * Sets up a DtvList as the row header, creating it on first use with
     * swipe handling removed. Subclasses may override this to assign different
     * implementations.
     *
     * @param showRowHeader true to show the row header, false to hide it
     */
    public void setShowRowHeader(boolean showRowHeader) {
        // The row header and corner are built once and kept. Hiding only removes the view, and
        // showing again reuses the same list.
        if (rowHeader_ == null) {
            // Need to create the header.
            JPanel corner = new JPanel();
            corner.setFocusable(false);
            corner.setBackground(this.table_.getTableHeader().getBackground());
            setCorner(UPPER_LEFT_CORNER, corner);

            rowHeader_ = new DtvList<>(DtvList.ROW_HEADER_ID);
            rowHeader_.setOpaque(true);
            rowHeader_.setFocusable(false);
            // The swipe listeners are removed, so the row header does not react to swipe gestures.
            rowHeader_.removeMouseListener(rowHeader_.getItemsSwipeAdapter());
            rowHeader_.removeMouseListener(rowHeader_.getSwipeScrollHandler());
            rowHeader_.removeMouseMotionListener(rowHeader_.getItemsSwipeAdapter());
            rowHeader_.removeMouseMotionListener(rowHeader_.getSwipeScrollHandler());
        }
        setRowHeaderView(showRowHeader ? rowHeader_ : null);
        if (showRowHeader) {
            // initialize header
            initRowHeader();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setViewportView(Component view) {
        // Identity check. Only the table created in the constructor can become the view.
        if (view == getTableComponent()) {
            super.setViewportView(view);
        } else {
            throw new IllegalArgumentException("Scroll table cannot be assigned an external view!");
        }
    }


    /**
     * Initializes row header.
     */
    private void initRowHeader() {
        if (rowHeader_ != null) {
            int rowHeight;
            int rowHeaderWidth;
            ICombinedTableModel ctm = table_.getCombinedModel();

            // Fall back to the table's row height if the model gives none.
            rowHeight = ctm.getRowHeaderHeight();
            // A row header height of zero or less falls back to the table's row height. A width of
            // zero or less falls back to the theme value, with 80 as the default.
            if (rowHeight <= 0) {
                rowHeight = table_.getRowHeight();
            }
            rowHeaderWidth = ctm.getRowHeaderWidth();
            if (rowHeaderWidth <= 0 ) {
                rowHeaderWidth = UIResourceManager.getInstance().getInt("_defaultScrollTableRowHeaderWidth", 80);
            }
            rowHeader_.setModel(ctm.getRowHeaderModel());
            rowHeader_.setBackground(table_.getTableHeader().getBackground());
            rowHeader_.setFixedCellWidth(rowHeaderWidth);
            rowHeader_.setFixedCellHeight(rowHeight);
            rowHeader_.setCellRenderer(ctm.getRowHeaderCellRenderer());

            // Use the same selection mode as the table.
            rowHeader_.setSelectionMode(table_.getSelectionModel().getSelectionMode());
            rowHeader_.setBorder(BorderFactory.createLineBorder(UIResourceManager.getInstance().getRGBColor("_colorTableGridLine")));
        }
    }
  
    /**
     * Full initialization for testing purposes.
     *
     * @param args Command-line parameters are ignored
     */
    public static void main(String[] args) {
        DtvUIManager.install();
        JFrame jf = new JFrame();
        Container cp = jf.getContentPane();
        cp.setLayout(new BorderLayout());

        DtvScrollTable table = new DtvScrollTable();
        int rows = 100;
        DefaultCombinedTableModel mod = new DefaultCombinedTableModel(0, 0);
        int limit = 5;
        // Builds 5 by 5 cells and 100 row headers, so there are more row headers than table rows.
        Object[][] data = new Object[limit][limit];
        Object[] headers = new Object[limit];
        for (int cnt = 0; cnt < limit; cnt++) {
            for (int cnt2 = 0; cnt2 < limit; cnt2++) {
                data[cnt][cnt2] = "data " + cnt + "," + cnt2;
            }
            headers[cnt] = "column " + cnt;
        }
        mod.setValues(data, headers);
        ICombinedListModel<?> rowHdrs = new DefaultCombinedListModel<>();
        for (int cnt = 0; cnt < rows; cnt++) {
            rowHdrs.getModel().addElement("header " + cnt);
        }
        mod.setRowHeaderModel(rowHdrs.getModel());
        mod.setShowRowHeader(true);
        table.setModel(mod);
        // Called after setModel, so 40 replaces the height taken from the model.
        table.setRowHeight(40);
        cp.add(table, BorderLayout.CENTER);
        jf.setSize(600, 400);
        jf.setVisible(true);
        table.getTableComponent().requestFocusInWindow();
        mod.setTableSelection(4, 4);
    }
}
