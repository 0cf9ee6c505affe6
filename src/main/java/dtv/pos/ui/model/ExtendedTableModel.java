package dtv.pos.ui.model;

import dtv.i18n.FormatterFactory;
import dtv.i18n.IFormatter;
import dtv.pos.ui.text.TextFieldInputType;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

/**
 * <p>An extension of Swing's <code>DefaultTableModel</code> that adds per-cell classes, editing input types,
 * viewing formatters, column values, column editability and row adding.</p>
 * <p>Cell editability comes from the array set through {@link #setColumnEditability(boolean[])}.</p>
 * <p>The {@link #getEditFormat(int, int) editing input type} defaults to {@link TextFieldInputType#SIMPLE} and
 * the {@link #getViewFormatter(int, int) viewing formatter} defaults to {@link IFormatter#DEFAULT_FORMATTER}.
 * Clients can change these by adding to the maps {@link #_editFormatMap} and/or {@link #_viewFormatMap}, or
 * by overriding {@link #makeEditFormatMap()} and/or {@link #makeViewFormatMap()}.</p>
 */
public class ExtendedTableModel
        extends DefaultTableModel
        implements IExtendedTableModel {

    private static final long serialVersionUID = 1L;
    /**
     * The mapping of class to edit format.
     */
    protected final Map<Class<?>, TextFieldInputType> _editFormatMap;
    /**
     * The mapping of class to view format.
     */
    protected final Map<Class<?>, IFormatter> _viewFormatMap;
    /**
     * Whether the table should be made row-adding enabled.
     */
    protected final boolean _allowRowAdding;
    /**
     * The array of value lists, one per column.
     */
    protected List<?>[] _columnValues;
    /**
     * The array of values used to designate editability on a column-by-column basis.
     */
    protected boolean[] _columnEditability;

    /**
     * Creates an instance of this class.
     */
    public ExtendedTableModel() {
        super();
        // These factory methods run during the superclass constructor chain. An override therefore
        // sees its own subclass fields still uninitialized.
        _editFormatMap = makeEditFormatMap();
        _viewFormatMap = makeViewFormatMap();
        _allowRowAdding = false;
    }

    /**
     * Creates an instance of this class.
     *
     * @param argAllowRowAdding whether the table should be made row-adding enabled.
     */
    public ExtendedTableModel(boolean argAllowRowAdding) {
        super();
        _editFormatMap = makeEditFormatMap();
        _viewFormatMap = makeViewFormatMap();
        _allowRowAdding = argAllowRowAdding;
    }

    /**
     * Creates an instance of this class.
     *
     * @param argRowCount       the number of rows in the model (0 or greater)
     * @param argColumnCount    the number of columns in the model (0 or greater)
     * @param argAllowRowAdding whether the table should be made row-adding enabled.
     */
    public ExtendedTableModel(int argRowCount, int argColumnCount, boolean argAllowRowAdding) {
        super(argRowCount, argColumnCount);
        _editFormatMap = makeEditFormatMap();
        _viewFormatMap = makeViewFormatMap();
        _allowRowAdding = argAllowRowAdding;
    }

    /**
     * Creates an instance of this class.
     *
     * @param argColumnNames    array of strings containing the name of each column
     * @param argRowCount       the number of rows in the model (0 or greater)
     * @param argAllowRowAdding whether the table should be made row-adding enabled.
     */
    public ExtendedTableModel(Object[] argColumnNames, int argRowCount, boolean argAllowRowAdding) {
        super(argColumnNames, argRowCount);
        _editFormatMap = makeEditFormatMap();
        _viewFormatMap = makeViewFormatMap();
        _allowRowAdding = argAllowRowAdding;
    }

    /**
     * Creates an instance of this class.
     *
     * @param argData           the data of the table
     * @param argColumnNames    the names of each of the columns in the table
     * @param argAllowRowAdding whether the table should be made row-adding enabled.
     */
    public ExtendedTableModel(Object[][] argData, Object[] argColumnNames, boolean argAllowRowAdding) {
        super(argData, argColumnNames);
        _editFormatMap = makeEditFormatMap();
        _viewFormatMap = makeViewFormatMap();
        _allowRowAdding = argAllowRowAdding;
    }

    /**
     * Creates an instance of this class.
     *
     * @param argData           the data of the table; each entry in the data contains the list of row data.
     * @param argColumnNames    the names of each of the columns in the table
     * @param argAllowRowAdding whether the table should be made row-adding enabled.
     */
    @SuppressWarnings("rawtypes")
    public ExtendedTableModel(Vector<? extends Vector> argData, Vector<?> argColumnNames, boolean argAllowRowAdding) {
        super(argData, argColumnNames);
        _editFormatMap = makeEditFormatMap();
        _viewFormatMap = makeViewFormatMap();
        _allowRowAdding = argAllowRowAdding;
    }

    /**
     * Creates an instance of this class.
     *
     * @param argColumnNames    list containing the name of each column
     * @param argRowCount       the number of rows in the model (0 or greater)
     * @param argAllowRowAdding whether the table should be made row-adding enabled.
     */
    public ExtendedTableModel(Vector<?> argColumnNames, int argRowCount, boolean argAllowRowAdding) {
        super(argColumnNames, argRowCount);
        _editFormatMap = makeEditFormatMap();
        _viewFormatMap = makeViewFormatMap();
        _allowRowAdding = argAllowRowAdding;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void addRow() {
        // The new row is sized to the column count, with every cell null.
        Vector<Object> row = getNewRowInstance();
        row.setSize(getColumnCount());
        dataVector.add(row);
        // add in the new row and notify
        int newRow = dataVector.size() - 1;
        // Listeners are told only after the row is in the data vector, so they can read it. For
        // example, with 3 existing rows the new row is index 3.
        fireTableRowsInserted(newRow, newRow);
    }

    /**
     * {@inheritDoc}
     *
     * @see IExtendedTableModel#getCellClass(int, int)
     */
    @Override
    public Class<?> getCellClass(int argRowIndex, int argColumnIndex) {
        // Every cell takes its column's class, so the row index has no effect here.
        return getColumnClass(argColumnIndex);
    }

    /**
     * <p>Returns the values passed in through {@link ExtendedTableModel#setColumnValues} for the given column.</p>
     *
     * @param column the column index
     * @return the values for the column
     */
    public List<?> getColumnValues(int column) {
        // Precondition: setColumnValues must have been called with an entry for this column.
        return _columnValues[column];
    }

    /**
     * {@inheritDoc}
     *
     * @see IExtendedTableModel#getEditFormat(int, int)
     */
    @Override
    public TextFieldInputType getEditFormat(int argRowIndex, int argColumnIndex) {
        // The lookup tries the exact class, then only its direct superclass, then falls back to
        // SIMPLE. For example, Integer resolves through Number to DECIMAL. A class two levels
        // below a mapped class, or one reached only through an interface, gets SIMPLE.
        Class<?> c = getCellClass(argRowIndex, argColumnIndex);
        TextFieldInputType ft = _editFormatMap.get(c);
        if (ft != null) {
            return ft;
        }
        // Object has no superclass, so the second lookup is skipped for it.
        if (!c.equals(Object.class)) {
            ft = _editFormatMap.get(c.getSuperclass());
        }
        if (ft != null) {
            return ft;
        }
        return TextFieldInputType.SIMPLE;

    }

    /**
     * {@inheritDoc}
     * <p>This implementation returns null</p>
     */
    @Override
    public List<?> getEnumeratedPossibleValues(int argRowIndex, int argColumnIndex) {
        return null;
    }

    /**
     * {@inheritDoc}
     *
     * @see IExtendedTableModel#getViewFormatter(int, int)
     */
    @Override
    public IFormatter getViewFormatter(int argRowIndex, int argColumnIndex) {
        // The lookup order is the same as in getEditFormat: exact class, then the direct
        // superclass, then DEFAULT_FORMATTER. For example, java.sql.Date resolves through
        // java.util.Date to the medium date formatter.
        Class<?> c = getCellClass(argRowIndex, argColumnIndex);
        IFormatter ft = _viewFormatMap.get(c);
        if (ft != null) {
            return ft;
        }
        if (!c.equals(Object.class)) {
            ft = _viewFormatMap.get(c.getSuperclass());
        }
        if (ft != null) {
            return ft;
        }
        return IFormatter.DEFAULT_FORMATTER;
    }

    /**
     * {@inheritDoc}
     * <p>This implementation returns the editability set for the column through
     * {@link #setColumnEditability(boolean[])}.</p>
     */
    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        // Precondition: setColumnEditability must have been called with at least as many entries
        // as there are columns. The row index does not affect the result.
        return _columnEditability[columnIndex];
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isRowAddingAllowed() {
        return _allowRowAdding;
    }

    /**
     * <p>Updates the column editability information used by the model, stored in the field
     * <code>_columnEditability</code>.</p>
     *
     * @param argEditability the array states whether a column is editable
     */
    public void setColumnEditability(final boolean[] argEditability) {
        // The array is stored as given, not copied, so later changes to it by the caller change
        // editability.
        _columnEditability = argEditability;
    }

    /**
     * <p>Sets the value lists, one per column.</p>
     *
     * @param columnValues the value lists
     */
    public void setColumnValues(List<?>[] columnValues) {
        // The array is stored as given, with one list per column index.
        _columnValues = columnValues;
    }

    /**
     * <p>Utility method to create the mapping of all data classes to their associated editing field
     * formats.</p>
     * <p>Clients can override if they so choose or they can access the map field in this model and
     * append their own mapping.</p>
     *
     * @return a mapping of all data classes to their associated editing field formats
     */
    protected Map<Class<?>, TextFieldInputType> makeEditFormatMap() {
        Map<Class<?>, TextFieldInputType> m = new HashMap<Class<?>, TextFieldInputType>();
        // Keys are matched by exact class or direct superclass, so Number covers Integer, Double
        // and BigDecimal, and Date covers its direct subclasses.
        m.put(Date.class, TextFieldInputType.DATE);
        m.put(Number.class, TextFieldInputType.DECIMAL);
        return m;
    }

    /**
     * <p>Utility method to create the mapping of all data classes to their associated viewing formatters.</p>
     * <p>Clients can override if they so choose or they can access the map field in this model and
     * append their own mapping.</p>
     *
     * @return a mapping of all data classes to their associated formatters
     */
    protected Map<Class<?>, IFormatter> makeViewFormatMap() {
        Map<Class<?>, IFormatter> m = new HashMap<Class<?>, IFormatter>();
        // The formatters are fetched once, when the model is built, and reused for every cell.
        m.put(Date.class, FormatterFactory.getInstance().getDateMediumFormatter());
        m.put(Number.class, FormatterFactory.getInstance().getDecimalFormatter());
        return m;
    }

    /**
     * <p>Returns the vector object for a new row.</p>
     *
     * @return a <code>Vector</code> instance
     */
    Vector<Object> getNewRowInstance() {
        return new Vector<Object>();
    }

}
