/*
 * Extends Swing's ListModel into a mutable list that also carries header, search key and cell
 * renderer settings, with add, set and remove by index or element, array and List bulk forms, and
 * a separate row header list.
 */
package dtv.ui.model;

import dtv.util.ListHolder;

import java.util.List;

import javax.swing.ListCellRenderer;
import javax.swing.ListModel;
import javax.swing.event.ListDataListener;

public interface IListModel extends ListModel, IHeaderModel, ISearchableModel,
    ListHolder {

    /**
     * The same string as ITableModel.PROPERTY_CELL_RENDERER.
     */
    static final String PROPERTY_CELL_RENDERER = "cellRenderer";

    void addElement(int argIndex, Object argElement);

    void addElement(Object argElement);

    void addElements(int argIndex, List<?> argElements);

    void addElements(int argIndex, Object[] argElements);

    void addElements(List<?> argElements);

    void addElements(Object[] argElements);

    void clear();

    void clearListeners();

    boolean contains(Object argElement);

    ListCellRenderer getCellRenderer();

    ListDataListener[] getListDataListeners();

    IListModel getRowHeaderModel();

    int indexOf(Object argElement);

    boolean isEmpty();

    int lastIndexOf(Object argElement);

    void removeElement(int argIndex);

    void removeElement(Object argElement);

    void removeElements(int argStartingIndex, int argEndingIndex);

    void setCellRenderer(ListCellRenderer argRenderer);

    void setElement(int argIndex, Object argNewElement);

    /**
     * Declared by ListHolder, the only parent that can supply it, and repeated here beside the
     * array overload.
     */
    @Override
    void setElements(List<?> argNewElements);

    void setElements(Object[] argNewElements);

    void setRowHeaderModel(IListModel argRowHeaderModel);

}
