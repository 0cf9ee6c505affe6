/*
 * Joins a Gantt node model and its index-based selection model into one type, adding selection
 * calls that take nodes or lists of nodes.
 */
package dtv.ui.model;

import java.util.List;

public interface ICombinedGanttModel<T extends IGanttNode> extends IGanttModel<T>,
    IGanttSelectionModel {

    void addSelection(IGanttNode argNode);

    void addSelections(List<? extends T> argNodes);

    List<?> getSelectedNodes();

    void removeSelection(IGanttNode argNode);

    void removeSelection(List<? extends T> argNodes);

    void selectLast();

    void setSelection(IGanttNode argNode);

    void setSelections(List<? extends T> argNodes);

}
