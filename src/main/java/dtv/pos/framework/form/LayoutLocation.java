package dtv.pos.framework.form;

import java.io.Serializable;

/**
 * Where a cell sits in the grid of a form: its row and column (both from 0).
 */
public class LayoutLocation implements Serializable {

    private static final long serialVersionUID = 1L;

    private final int _row;
    private final int _column;

    /**
     * Creates a location.
     *
     * @param argRow the row
     * @param argColumn the column
     */
    public LayoutLocation(int argRow, int argColumn) {
        _row = argRow;
        _column = argColumn;
    }

    /**
     * Reads a location written as "row,column".
     *
     * @param argText the text
     * @return the location
     * @throws NumberFormatException if the text is not of that form
     */
    public static LayoutLocation valueOf(String argText) {
        String[] parts = argText.split(",");
        if (parts.length != 2) {
            throw new NumberFormatException("a layout location is written as row,column: " + argText);
        }
        return new LayoutLocation(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()));
    }

    /** @return the row */
    public int getRow() {
        return _row;
    }

    /** @return the column */
    public int getColumn() {
        return _column;
    }

    @Override
    public boolean equals(Object argOther) {
        return (argOther instanceof LayoutLocation) && (((LayoutLocation) argOther)._row == _row)
                && (((LayoutLocation) argOther)._column == _column);
    }

    @Override
    public int hashCode() {
        return (_row * 31) + _column;
    }

    @Override
    public String toString() {
        return _row + "," + _column;
    }
}
