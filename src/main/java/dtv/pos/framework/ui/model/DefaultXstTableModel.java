package dtv.pos.framework.ui.model;

import dtv.ui.model.DefaultCombinedTableModel;

/**
 * The value of a form field shown as a table: cells with column and row headers.
 */
public class DefaultXstTableModel extends DefaultCombinedTableModel {

    /**
     * Creates an empty table.
     */
    public DefaultXstTableModel() {
        super();
    }

    /**
     * Creates a table of a size.
     *
     * @param argRows the number of rows
     * @param argColumns the number of columns
     */
    public DefaultXstTableModel(int argRows, int argColumns) {
        super(argRows, argColumns);
    }
}
