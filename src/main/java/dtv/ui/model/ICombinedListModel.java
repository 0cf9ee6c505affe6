/*
 * Pairs an IListModel with an IListSelectionModel behind one generic type, with selection calls
 * that take elements of type T or lists of them.
 */
package dtv.ui.model;

import java.util.List;

public interface ICombinedListModel<T> {

    void addSelection(T argElement);

    void addSelections(List<T> argElements);

    void clear();

    IListModel getModel();

    List<T> getSelectedElements();

    IListSelectionModel getSelectionModel();

    void removeSelection(List<T> argElements);

    void removeSelection(T argElement);

    void selectLast();

    void setSelection(T argElement);

    void setSelections(List<T> argElements);

}
