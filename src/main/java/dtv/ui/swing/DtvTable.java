package dtv.ui.swing;

import dtv.ui.IModelEnabled;
import dtv.ui.UIResourceManager;
import dtv.ui.model.DefaultCombinedTableModel;
import dtv.ui.model.ICombinedTableModel;
import dtv.ui.model.IRowAddingModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;
import javax.swing.text.Document;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Model-enabled table.
 */
public class DtvTable extends JTable implements IModelEnabled {

  private static final long serialVersionUID = 1L;

  /** Class-level logger */
  private static final Logger LOG = LogManager.getLogger(DtvTable.class);

  private static final TableCellRenderer DEFAULT = new DefaultTableCellRenderer();

  public static final Color GRID_COLOR =
      UIResourceManager.getInstance().getRGBColor("_colorTableGridLine");

  /**
   * Returns the tallest preferred height among the row's prepared renderers, so cells of 16, 22
   * and 18 pixels give 22. It falls back to the table's row height when there are no columns or
   * every renderer reports 0.
   */
  public static int getPreferredRowHeight(JTable table, int row) {
    int pref = 0;
    for(int column = 0; column < table.getColumnCount(); column++) {
      TableCellRenderer renderer = table.getCellRenderer(row, column);
      Component comp = table.prepareRenderer(renderer, row, column);
      pref = Math.max(pref, comp.getPreferredSize().height);
    }
    return pref > 0 ? pref : table.getRowHeight();
  }

  public static void setPreferredRowHeight(JTable table, int row) {
    int prefHeight = getPreferredRowHeight(table, row);
    table.setRowHeight(row, prefHeight);
  }

  public static void setPreferredRowHeights(JTable table) {
    for(int row = 0; row < table.getRowCount(); row++) {
      setPreferredRowHeight(table, row);
    }
  }

  protected ICombinedTableModel combinedModel_;
  protected boolean modelEnabled_ = true;
  protected boolean componentEnabled_ = true;

  private final Map<DtvCellEditor, CellChangeListener[]> editorListeners_ = new HashMap<>();

  /**
   * Constructor.
   */
  public DtvTable() {
    super.getTableHeader().setReorderingAllowed(false);
    super.getTableHeader().setResizingAllowed(false);
    super.getTableHeader().setFocusable(false);
    addMouseListener(new MouseAdapter() {
      @Override
      public void mousePressed(MouseEvent e) {

        int row = ((JTable)e.getSource()).rowAtPoint(e.getPoint());
        int column = ((JTable)e.getSource()).columnAtPoint(e.getPoint());
        // Clicks outside any cell are ignored. Only a click on a real cell selects that cell and
        // starts editing it right away.
        if (row != -1 && row != getRowCount() && column != -1 && column != getColumnCount()) {
          DtvTable.this.setSelectedCell(row, column);
          DtvTable.this.editCellAt(row, column);
        } else {
          return;
        }
      }
    });

    setRowHeight(20);
  }

  @Override
  public TableCellEditor getCellEditor(int row, int column) {
    // The combined model decides alone. Unlike getCellRenderer, a null from it is not replaced by
    // the table's own editor.
    TableCellEditor editor = null;
    if (combinedModel_ != null) {
      editor = combinedModel_.getCellEditor(row, column);
    } else {
      editor = super.getCellEditor(row, column);
    }
    if (editor != null) {
      // This runs on every lookup, so each call replaces the pair of change listeners on a
      // DtvCellEditor.
      initEditor(editor);
    }
    return editor;
  }

  @Override
  public TableCellRenderer getCellRenderer(int row, int column) {
    // Fallback order is the combined model, then JTable's class-based lookup, then the shared
    // DEFAULT renderer, so this never returns null.
    TableCellRenderer rend = null;
    if (combinedModel_ != null) {
      rend = combinedModel_.getCellRenderer(row, column);
    }

    if (rend == null) {
      rend = super.getCellRenderer(row, column);
    }

    if (rend == null) {
      rend = DEFAULT;
    }
    return rend;
  }

  public ICombinedTableModel getCombinedModel() { return combinedModel_; }

  @Override
  public TableCellRenderer getDefaultRenderer(Class<?> argColumnClass) {
    if (combinedModel_ != null) {
      // The lookup uses the selected cell, not the column class. With no selection, both indexes
      // are -1.
      TableCellRenderer r =
          combinedModel_.getCellRenderer(getSelectedRow(), getSelectedColumn());

      if (r != null) {
        return r;
      }
    }
    return super.getDefaultRenderer(argColumnClass);
  }

  @Override
  public Color getGridColor() { return GRID_COLOR; }

  @Override
  public boolean isCellEditable(int row, int column) {
    if (combinedModel_ != null) {
      return combinedModel_.isCellEditable(row, column);
    }
    return super.isCellEditable(row, column);
  }

  public void setCellRenderer(TableCellRenderer renderer) {
    if (combinedModel_ instanceof DefaultCombinedTableModel) {
      ((DefaultCombinedTableModel)combinedModel_).setCellRenderer(renderer, 0, 0);
    }
  }

  @Override
  public void setEnabled(boolean argEnabled) {
    componentEnabled_ = argEnabled;
    setEnabled();
  }

  @Override
  public void setModel(TableModel argModel) {
    if (argModel instanceof ICombinedTableModel) {
      ICombinedTableModel combinedModel = (ICombinedTableModel)argModel;
      // The model is set before the selection and column models are swapped in. combinedModel_ is
      // assigned only after that, so overrides called during the swap still see the old value.
      super.setModel(argModel);
      setSelectionModel(combinedModel.getRowSelectionModel());
      setColumnModel(combinedModel.getTableColumnModel());
      combinedModel.getTableColumnModel()
          .setSelectionModel(combinedModel.getColumnSelectionModel());
      combinedModel_ = combinedModel;

      // always allow column selection
      setColumnSelectionAllowed(true);
      setRowSelectionAllowed(true);
      // This applies to the row selection model just installed from the combined model. From here
      // on, adding a selection interval replaces the current selection.
      setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    } else {
      super.setModel(argModel);
      combinedModel_ = null;
    }

    // Every model change may append a row, if the new model allows row adding.
    addRow();

    // The uniform height call drops any per-row heights set earlier, for example by
    // setPreferredRowHeights.
    setRowHeight(20);
  }

  @Override
  public void setModelEnabled(boolean argEnabled) {
    modelEnabled_ = argEnabled;
    setEnabled();
  }

  /**
   * Hook for adding a row.
   *
   * @return True if a row was added; false otherwise.
   */
  protected boolean addRow() {

    // Only add a row if the model allows it
    if (isRowAddingAllowed()) {

      // The selection range is only logged. A failure in the model's addRow is logged and reported
      // as false.
      try {
        int start = getSelectionModel().getMinSelectionIndex();
        int end = getSelectionModel().getMaxSelectionIndex();
        if (LOG.isDebugEnabled()) {
          LOG.debug("adding with selection of " + start + " to " + end);
        }
        ((IRowAddingModel)getTableModel()).addRow();
        return true;
      } catch (Exception ex) {
        LOG.error("CAUGHT EXCEPTION", ex);
        return false;
      }
    }
    return false;
  }

  /**
   * Find the next focusable column when <tab> navigating forward.
   * 
   * @param argRow The current row.
   * @param argColumn The current column.
   * @return The next focusable column; -1 if none found.
   */
  protected int findNextFocusableColumn(int argRow, int argColumn) {

    int newColumn = -1;

    // An argColumn of -1 starts the search at column 0. The search needs combinedModel_ to be set,
    // which processKeyBinding guarantees.
    if (argRow < 0 || argRow >= getRowCount()) {
      return newColumn;
    }

    // We're going forward, start with the current column + 1
    for (int c = argColumn + 1; c < getColumnCount(); c++) {
      if (!shouldSkipCell(argRow, c)) {
        newColumn = c;
        break;
      }
    }
    return newColumn;
  }

  /**
   * Find the previous focusable column when <tab> navigating backward.
   * 
   * @param argRow The current row.
   * @param argColumn The current column.
   * @return The previous focusable column; otherwise -1.
   */
  protected int findPreviousFocusableColumn(int argRow, int argColumn) {

    int newColumn = -1;

    // An argColumn of getColumnCount() starts the search at the last column.
    if (argRow < 0 || argRow >= getRowCount() || argColumn < 0) {
      return newColumn;
    }

    // We're going backwards. Start with the current column - 1
    for (int c = argColumn - 1; c != -1; --c) {
      if (!shouldSkipCell(argRow, c)) {
        newColumn = c;
        break;
      }
    }
    return newColumn;
  }

  /**
   * Hook for determining whether a new row may be added to the table.
   *
   * <p>
   * Default behavior is to only dial out to the model to find out if new rows are allowed.
   *
   * @return True if new rows should be added; false otherwise.
   */
  protected boolean isRowAddingAllowed() {
    TableModel model = getTableModel();
    if (model instanceof IRowAddingModel) {
      return ((IRowAddingModel)model).isRowAddingAllowed();
    }
    return false;
  }

  /**
   * Hook to handle down arrow processing.
   */
  protected void processDownArrow() {
    int nRow = getSelectedRow();

    // Down stops at the last row and never adds a row.
    if (nRow == -1 || nRow + 1 == getRowCount()) {
      // At bottom of table - can't go down
      return;
    }

    int nCol = getSelectedColumn();
    if (getCellEditor() != null) {
      getCellEditor().stopCellEditing();
    }
    setSelectedCell(nRow + 1, nCol);
  }

  /**
   * Hook to process key bindings. Unwraps key events that contain key codes used by the table for
   * navigation and handles their processing separately from the system.
   *
   * @param argKs The keystroke.
   * @param argEvent The keyboard-based input event.
   * @param argType The condition of the keyboard-based input event.
   * @param argPressed Whether a key was pressed or released.
   * @return True if the binding was handled; false otherwise.
   */
  @Override
  protected boolean processKeyBinding(KeyStroke argKs, KeyEvent argEvent, int argType,
      boolean argPressed) {
    // Without a combined model, navigation is left to standard JTable handling.
    if (combinedModel_ == null) {
      return super.processKeyBinding(argKs, argEvent, argType, argPressed);
    }

    Component cellEditorComp = getEditorComponent();
    // An open combo box editor keeps the down key so it can move through its list.
    if (cellEditorComp != null && cellEditorComp instanceof JComboBox
        && argEvent.getKeyCode() == KeyEvent.VK_DOWN) {
      // Do not consume the event here. Let the combo box editor deal with the down key.
      return super.processKeyBinding(argKs, argEvent, argType, argPressed);
    }

    if (getCellEditor() != null && !(cellEditorComp instanceof JComboBox)) {
      if (argEvent.getKeyCode() == KeyEvent.VK_LEFT) {}
      if (argEvent.getKeyCode() == KeyEvent.VK_RIGHT) {}
    }

    // Navigation keys are consumed on press and acted on at release, so each press moves only
    // once.
    if (argPressed) {
      // Consume pressed navigation keys; they are handled on release.
      switch (argEvent.getKeyCode()) {
        case KeyEvent.VK_TAB:
        case KeyEvent.VK_LEFT:
        case KeyEvent.VK_UP:
        case KeyEvent.VK_RIGHT:
        case KeyEvent.VK_DOWN:
          return true;
        default:
          break;
      }
    } else {

      switch (argEvent.getKeyCode()) {
        case KeyEvent.VK_TAB:
          // Alt+Tab falls through to the default bindings.
          if (argEvent.isAltDown()) {
            break;
          }
          if (argEvent.isShiftDown()) {
            processShiftTabKey();
          } else {
            processTabKey();
          }
          return true;
        // Left and right behave like Shift+Tab and Tab, so they wrap across rows and skip cells
        // the model marks as skippable.
        case KeyEvent.VK_LEFT:
          processShiftTabKey();
          return true;
        case KeyEvent.VK_UP:
          processUpArrow();
          return true;
        case KeyEvent.VK_RIGHT:
          processTabKey();
          return true;
        case KeyEvent.VK_DOWN:
          processDownArrow();
          return true;
        default:
          break;
      }
    }

    return super.processKeyBinding(argKs, argEvent, argType, argPressed);
  }

  /**
   * Hook to process when shift tab key is pressed.
   */
  protected void processShiftTabKey() {

    int selectedRow = getSelectedRow();

    if (getCellEditor() != null) {
      getCellEditor().stopCellEditing();
    }

    // From the first cell, focus leaves the table and that cell's selection is toggled off. The
    // search below then runs out at row -1 and selects nothing.
    if (selectedRow == 0 && getSelectedColumn() == 0) {
      transferFocusBackward();
      changeSelection(selectedRow, getSelectedColumn(), true, false);
    }

    int newCol = findPreviousFocusableColumn(selectedRow, getSelectedColumn());

    // Did we find a selectable cell?
    while (newCol < 0 && selectedRow >= 0) {
      // No, go back to previous row in table
      --selectedRow;
      // This walks upward row by row. Reaching row -1 ends the loop without a selection.
      newCol = findPreviousFocusableColumn(selectedRow, getColumnCount());
    }

    if (newCol >= 0 && selectedRow >= 0) {
      setSelectedCell(selectedRow, newCol);
    }
  }

  /**
   * Hook to process tab key.
   */
  protected void processTabKey() {

    int selectedRow = getSelectedRow();
    int selectedCol = getSelectedColumn();

    if (getCellEditor() != null) {
      getCellEditor().stopCellEditing();
    }

    // With no selection (row -1), the first search fails and the loop restarts at column 0 of row
    // 0.
    int newCol = findNextFocusableColumn(selectedRow, selectedCol);

    // Did we find a selectable cell?
    while (newCol < 0 && selectedRow < getRowCount()) {
      // No, go to next row in table
      ++selectedRow;
      newCol = findNextFocusableColumn(selectedRow, -1);
    }

    if (newCol >= 0 && selectedRow < getRowCount()) {
      // Yes, select it.
      setSelectedCell(selectedRow, newCol);
    } else if (newCol < 0 && selectedRow == getRowCount()) {
      // Fell off the end of the table while tabbing (Last cell of last row)
      transferFocus();
      // Past the last row, focus moves on and the cell that was selected is toggled off.
      changeSelection(getSelectedRow(), selectedCol, true, false);
    }
  }

  /**
   * Hook to handle up arrow processing.
   */
  protected void processUpArrow() {
    int nRow = getSelectedRow();

    // This also covers the case where nothing is selected.
    if (nRow <= 0) {
      // At top of table - can't go up
      return;
    }

    int nCol = getSelectedColumn();
    if (getCellEditor() != null) {
      getCellEditor().stopCellEditing();
    }
    setSelectedCell(nRow - 1, nCol);
  }

  /**
   * Set the enabled state based on the "enabled" and "modelEnabled" flags.
   */
  protected void setEnabled() {
    // The table is enabled only while both the component flag and the model flag are true.
    super.setEnabled(modelEnabled_ && componentEnabled_);
  }

  /**
   * Set the selected cell, focusing the table and scrolling the cell into view.
   *
   * @param argSelectedRow The selected row.
   * @param argSelectedColumn The selected column.
   */
  protected void setSelectedCell(int argSelectedRow, int argSelectedColumn) {
    try {
      // Any failure while selecting is logged and swallowed, so a bad index leaves the selection
      // as it was.
      grabFocus();
      addColumnSelectionInterval(argSelectedColumn, argSelectedColumn);
      addRowSelectionInterval(argSelectedRow, argSelectedRow);
      if (getEditorComponent() != null && LOG.isDebugEnabled()) {
        LOG.debug("editing (" + getEditingRow() + "," + getEditingColumn() + ")");
      }
      scrollRectToVisible(getCellRect(argSelectedRow, argSelectedColumn, true));

      if (LOG.isDebugEnabled()) {
        LOG.debug("asked to select (" + argSelectedRow + "," + argSelectedColumn
            + ")\nactually selected (" + getSelectedRow() + "," + getSelectedColumn() + ")");
      }
    } catch (Exception ex) {
      LOG.error("CAUGHT: attempting to select cell at row:" + argSelectedRow + ", column:"
          + argSelectedColumn, ex);
    }
  }

  /**
   * Retrieve the table model, preferring the ICombinedTableModel if it exists.
   *
   * @return The appropriate table model.
   */
  private TableModel getTableModel() {
    return (combinedModel_ != null ? combinedModel_ : super.getModel());
  }

  private void initEditor(TableCellEditor argEditor) {
    if (argEditor instanceof DtvCellEditor) {
      DtvCellEditor editor = (DtvCellEditor)argEditor;
      // A click count of 0 makes the editor start without waiting for a click count.
      editor.setClickCountToStart(0);
      CellChangeListener[] old = editorListeners_.get(editor);
      if (old != null) {
        for (CellChangeListener l : old) {
          editor.removeCellChangeListener(l);
        }
      }
      CellChangeListener first = new FirstChangeCellChangeListener(editor);
      editor.addCellChangeListener(first);
      // The target cell is the selection at the moment the editor is fetched, not at the moment
      // the text changes.
      CellChangeListener text =
          new TextCommittingCellListener(getSelectedRow(), getSelectedColumn());
      editor.addCellChangeListener(text);
      editorListeners_.put(editor, new CellChangeListener[] {first, text});
    }
  }

  /**
   * Determine if we should skip this cell. Possible reasons for skipping are the underlying model
   * says to skip this empty cell, or the underlying model says to skip this uneditable cell.
   * 
   * @param argRow The row.
   * @param argColumn The column.
   * @return True if this cell should be skipped.
   */
  private boolean shouldSkipCell(int argRow, int argColumn) {
    // A cell is skipped when the model flags it as skippable-if-empty and its value is null, or
    // skippable-if-uneditable and it is not editable.
    boolean skip = combinedModel_.skipEmptyCells(argRow, argColumn) && getValueAt(argRow,
        argColumn) == null;
    if (!skip) {
      skip = combinedModel_.skipUneditableCells(argRow, argColumn)
          && !isCellEditable(argRow, argColumn);
    }
    return skip;
  }

  /**
   * Add new rows when the user starts editing the last row of the table.
   *
   */
  private class FirstChangeCellChangeListener extends CellChangeListener {

    private DtvCellEditor _parent;

    public FirstChangeCellChangeListener(DtvCellEditor argParent) {
      _parent = argParent;
    }

    @Override
    public void changed() {
      // This fires once. The listener detaches itself on the first change, so at most one row is
      // added per editor.
      _parent.removeCellChangeListener(this);
      _parent = null;
      // Typing in the last row grows the table by one row, as long as the model allows row adding.
      if (getEditingRow() == getRowCount() - 1) {
        addRow();
      }
    }
  }

  /**
   * Listener that causes the cell editor to commit the text in the cell editor to the underlying
   * model.
   * 
   */
  private class TextCommittingCellListener extends CellChangeListener {

    private final int listenerEditingRow_;
    private final int listenerEditingColumn_;

    public TextCommittingCellListener(int argRow, int argColumn) {
      listenerEditingRow_ = argRow;
      listenerEditingColumn_ = argColumn;
    }

    @Override
    public void textChanged(DocumentEvent documentEvent) {
      try {
        Document doc = documentEvent.getDocument();
        String value = doc.getText(0, doc.getLength());
        // Each text change writes the whole document text to the captured cell. Indexes of -1 (no
        // selection when the editor was fetched) make this a no-op.
        if (listenerEditingRow_ > -1 && listenerEditingColumn_ > -1) {
          setValueAt(value, listenerEditingRow_, listenerEditingColumn_);
        }
      } catch (Exception ex) {
        LOG.error("CAUGHT EXCEPTION", ex);
      }
    }
  }
}
