package dtv.pos.ui.model;

import dtv.i18n.IFormatter;
import dtv.pos.ui.text.TextFieldInputType;
import dtv.ui.model.IRowAddingModel;

import java.util.List;

import javax.swing.table.TableModel;

/**
 * <p>An interface for Swing table models that enhances the basic contract with per-cell classes, editing
 * input types, possible values and viewing formatters, and with row-adding.</p>
 */
public interface IExtendedTableModel extends TableModel, IRowAddingModel {

    /**
     * <p>Returns the class associated with a particular cell in the table. If the associated class of the column is a basic
     * type, such as an <code>Integer</code>, <code>Double</code>, <code>String</code>, etc. then
     * the model will return the corresponding <i>Class</i> object, e.g. <code>Integer.class</code>, <code>Double.class</code>,
     * <code>String.class</code>, etc.</p>
     *
     * @param argRowIndex    the row index associated with the cell
     * @param argColumnIndex the column index associated with the cell
     * @return the class type associated with the cell
     */
    Class<?> getCellClass(int argRowIndex, int argColumnIndex);

    /**
     * <p>Returns the input type used when editing the stated cell.</p>
     *
     * @param argRowIndex    the row index associated with the cell
     * @param argColumnIndex the column index associated with the cell
     * @return the input type used for editing the cell
     */
    TextFieldInputType getEditFormat(int argRowIndex, int argColumnIndex);

    /**
     * <p>Returns the possible values the cell in the table can assume. Used in cases where the cell can only be
     * one of a handful of pre-selected values.</p>
     *
     * @param argRowIndex    the row index associated with the cell
     * @param argColumnIndex the column index associated with the cell
     * @return a <code>List</code> containing the possible values for the particular cell
     */
    List<?> getEnumeratedPossibleValues(int argRowIndex, int argColumnIndex);

    /**
     * <p>Returns the formatter used when viewing the stated cell.</p>
     *
     * @param argRowIndex    the row index associated with the cell
     * @param argColumnIndex the column index associated with the cell
     * @return the formatter used with the cell
     */
    IFormatter getViewFormatter(int argRowIndex, int argColumnIndex);
}
