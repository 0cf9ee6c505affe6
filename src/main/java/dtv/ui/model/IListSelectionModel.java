/*
 * Adds to Swing's ListSelectionModel whole-array selection, single-index selection, selectFirst
 * and a way to drop all selection listeners.
 */
package dtv.ui.model;

import javax.swing.ListSelectionModel;

public interface IListSelectionModel extends ListSelectionModel {

    void clearListSelectionListeners();

    int[] getSelections();

    void selectFirst();

    void setSelection(int argIndex);

    void setSelections(int[] argIndices);

}
