/*
 * Holds an ordered list of Gantt nodes of type T, with list-like add, set, remove and lookup by
 * index or node, plus chart settings: a start object, a long range and long column units, and
 * listeners for data changes.
 */
package dtv.ui.model;

import dtv.ui.ComponentID;
import dtv.ui.event.IGanttDataListener;

import java.util.List;

public interface IGanttModel<T extends IGanttNode> {

    void addGanttDataListener(IGanttDataListener argListener);

    void addNode(int argIndex, T argNode);

    void addNode(T argNode);

    /**
     * Add and set come in index-based and appended forms, each taking an array or a List.
     */
    void addNodes(int argIndex, List<? extends T> argNodes);

    void addNodes(int argIndex, T[] argNodes);

    void addNodes(List<? extends T> argNodes);

    void addNodes(T[] argNodes);

    void clear();

    long getColumnUnits();

    ComponentID getComponentId();

    Object getName();

    T getNodeAt(int argIndex);

    List<? extends T> getNodes();

    long getRange();

    int getSize();

    Object getStartObject();

    int indexOf(T argNode);

    boolean isEmpty();

    int lastIndexOf(T argNode);

    void removeGanttDataListener(IGanttDataListener argListener);

    void removeNode(int argIndex);

    void removeNode(T argNode);

    void setColumnUnits(long argColumnUnits);

    void setName(Object argName);

    void setNode(int argIndex, T argNode);

    void setNodes(List<? extends T> argNodes);

    void setNodes(T[] argNodes);

    void setRange(long argRange);

    void setStartObject(Object argStartTime);

}
