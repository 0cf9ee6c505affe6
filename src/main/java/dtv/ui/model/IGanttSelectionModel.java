/*
 * Index-based selection over Gantt nodes, shaped like Swing's ListSelectionModel with intervals, a
 * selection mode, min and max indexes and listeners, plus whole-array get and set and selectFirst.
 */
package dtv.ui.model;

import dtv.ui.event.IGanttSelectionListener;

public interface IGanttSelectionModel {

    void addGanttSelectionListener(IGanttSelectionListener argListener);

    void addSelectionInterval(int argIndex0, int argIndex1);

    void clearSelection();

    int getMaxSelectionIndex();

    int getMinSelectionIndex();

    int getSelectionMode();

    int[] getSelections();

    boolean isSelectedIndex(int argIndex);

    boolean isSelectionEmpty();

    void removeGanttSelectionListener(IGanttSelectionListener argListener);

    void removeSelectionInterval(int argIndex0, int argIndex1);

    void selectFirst();

    void setSelectionInterval(int argIndex0, int argIndex1);

    void setSelectionMode(int argSelectionMode);

    void setSelections(int[] argIndices);

}
