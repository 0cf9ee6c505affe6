/*
 * Holds an ordered list of Gantt nodes together with the time scale used to lay them out, and
 * tells registered IGanttDataListener instances about changes. Mutators update the synchronized
 * backing list first and then call one of the three fire methods with the affected index range, so
 * listeners see the model already changed. Column units and total range are in milliseconds;
 * changing either, or the start object, reports the whole model as changed. Replacing all nodes
 * goes through setNodes, which turns the old and new sizes into one batch of events.
 */
package dtv.ui.model;

import dtv.ui.ComponentID;
import dtv.ui.event.GanttDataEvent;
import dtv.ui.event.IGanttDataListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.event.EventListenerList;

public class DtvGanttModel implements IGanttModel<IGanttNode> {

  private final ComponentID componentId_;

  private final EventListenerList listeners_ = new EventListenerList();

  private final List<IGanttNode> delegate_;

  private Object name_;

  private Object startObj_;

  private long colUnits_;

  private long range_;

  /**
   * A null array gives an empty list and any other array a fixed-size view; the constructor only
   * copies elements out of it, so the view itself is never written to.
   */
  private static List<IGanttNode> toList(IGanttNode[] argModels) {
    return (argModels == null) ? new ArrayList<IGanttNode>() : Arrays.asList(argModels);
  }

  public DtvGanttModel() {
    this((ComponentID)null, (List<IGanttNode>)null);
  }

  public DtvGanttModel(ComponentID argId) {
    this(argId, (List<IGanttNode>)null);
  }

  public DtvGanttModel(ComponentID argId, IGanttNode[] argNodes) {
    this(argId, toList(argNodes));
  }

  public DtvGanttModel(ComponentID argId, List<IGanttNode> argNodes) {
    componentId_ = argId;
    delegate_ = Collections.synchronizedList(new ArrayList<IGanttNode>());
    // one hour per column, one day in total (milliseconds)
    colUnits_ = 3600000L;
    range_ = 86400000L;
    addNodes(argNodes);
  }

  public DtvGanttModel(IGanttNode[] argNodes) {
    this((ComponentID)null, toList(argNodes));
  }

  public DtvGanttModel(List<IGanttNode> argNodes) {
    this((ComponentID)null, argNodes);
  }

  @Override
  public void addGanttDataListener(IGanttDataListener argListener) {
    listeners_.add(IGanttDataListener.class, argListener);
  }

  @Override
  public void addNode(IGanttNode argNode) {
    // Size is read before adding, so it is the index the node lands at: with 4 nodes the new one
    // sits at 4 and the event covers 4..4.
    final int index = delegate_.size();
    delegate_.add(argNode);
    fireIntervalAdded(index, index);
  }

  @Override
  public void addNode(int argIndex, IGanttNode argNode) {
    delegate_.add(argIndex, argNode);
    fireIntervalAdded(argIndex, argIndex);
  }

  @Override
  public void addNodes(IGanttNode[] argNodes) {
    if (argNodes != null) {
      addNodes(Arrays.asList(argNodes));
    }
  }

  @Override
  public void addNodes(int argIndex, IGanttNode[] argNodes) {
    if (argNodes != null) {
      addNodes(argIndex, Arrays.asList(argNodes));
    }
  }

  @Override
  public void addNodes(int argIndex, List<? extends IGanttNode> argNodes) {
    if (argNodes != null) {
      final int count = argNodes.size();
      // The count comes from the argument, so inserting 3 nodes at index 2 reports interval 2..4;
      // an empty list still runs addAll but fires no event.
      delegate_.addAll(argIndex, argNodes);
      if (count > 0) {
        fireIntervalAdded(argIndex, argIndex + count - 1);
      }
    }
  }

  @Override
  public void addNodes(List<? extends IGanttNode> argNodes) {
    if (argNodes != null) {
      delegate_.addAll(argNodes);
    }
  }

  @Override
  public void clear() {
    // The last index is captured before clearing because size is 0 afterwards; on an already empty
    // model it is -1 and no event is fired.
    final int index1 = delegate_.size() - 1;
    delegate_.clear();
    if (index1 >= 0) {
      fireIntervalRemoved(0, index1);
    }
  }

  @Override
  public long getColumnUnits() {
    return colUnits_;
  }

  @Override
  public ComponentID getComponentId() {
    return componentId_;
  }

  @Override
  public Object getName() {
    return name_;
  }

  @Override
  public IGanttNode getNodeAt(int argIndex) {
    return delegate_.get(argIndex);
  }

  @Override
  public List<IGanttNode> getNodes() {
    // Returns a copy, so callers can iterate or modify it without touching the model or holding
    // the synchronized list's lock.
    return new ArrayList<IGanttNode>(delegate_);
  }

  @Override
  public long getRange() {
    return range_;
  }

  @Override
  public int getSize() {
    return delegate_.size();
  }

  @Override
  public Object getStartObject() {
    return startObj_;
  }

  @Override
  public int indexOf(IGanttNode argNode) {
    return delegate_.indexOf(argNode);
  }

  @Override
  public boolean isEmpty() {
    return delegate_.isEmpty();
  }

  @Override
  public int lastIndexOf(IGanttNode argNode) {
    return delegate_.lastIndexOf(argNode);
  }

  @Override
  public void removeGanttDataListener(IGanttDataListener argListener) {
    listeners_.remove(IGanttDataListener.class, argListener);
  }

  @Override
  public void removeNode(IGanttNode argNode) {
    // The index is looked up first because the event needs it; List.remove(Object) removes the
    // first equal element, which is the one indexOf found. A node not in the model is ignored
    // without an event.
    final int index = indexOf(argNode);
    if (index >= 0) {
      delegate_.remove(argNode);
      fireIntervalRemoved(index, index);
    }
  }

  @Override
  public void removeNode(int argIndex) {
    // An out-of-range index throws from the list before any event is fired.
    delegate_.remove(argIndex);
    fireIntervalRemoved(argIndex, argIndex);
  }

  @Override
  public void setColumnUnits(long argColUnits) {
    if (colUnits_ != argColUnits) {
      colUnits_ = argColUnits;
      fireContentsChanged(0, getSize());
    }
  }

  @Override
  public void setName(Object argName) {
    name_ = argName;
  }

  @Override
  public void setNode(int argIndex, IGanttNode argNode) {
    delegate_.set(argIndex, argNode);
    fireContentsChanged(argIndex, argIndex);
  }

  @Override
  public void setNodes(IGanttNode[] argNodes) {
    setNodes((argNodes != null) ? Arrays.asList(argNodes) : null);
  }

  @Override
  public void setNodes(List<? extends IGanttNode> argNodes) {
    final int oldSize = delegate_.size();
    final int newSize = (argNodes != null) ? argNodes.size() : 0;
    delegate_.clear();
    if (newSize > 0) {
      // addNodes(List) fires no events of its own, so the only notifications come from
      // fireMassChange, computed from sizes captured before the clear.
      addNodes(argNodes);
    }
    fireMassChange(oldSize, newSize);
  }

  @Override
  public void setRange(long argRange) {
    if (range_ != argRange) {
      range_ = argRange;
      fireContentsChanged(0, getSize());
    }
  }

  @Override
  public void setStartObject(Object argStartObj) {
    // Compares references, not equals(), so passing a different but equal object still replaces
    // the value and notifies listeners.
    if (argStartObj != startObj_) {
      startObj_ = argStartObj;
      fireContentsChanged(0, getSize());
    }
  }

  protected void fireContentsChanged(int argIndex0, int argIndex1) {
    final IGanttDataListener[] listeners = getDataListeners();
    GanttDataEvent event = null;
    for (IGanttDataListener listener : listeners) {
      // The event is built only once a listener exists, and the same instance is handed to every
      // listener.
      if (event == null) {
        // event type 0: contents changed
        event = new GanttDataEvent(this, 0, argIndex0, argIndex1);
      }
      listener.contentsChanged(event);
    }
  }

  protected void fireIntervalAdded(int argIndex0, int argIndex1) {
    final IGanttDataListener[] listeners = getDataListeners();
    GanttDataEvent event = null;
    for (IGanttDataListener listener : listeners) {
      if (event == null) {
        // event type 1: interval added
        event = new GanttDataEvent(this, 1, argIndex0, argIndex1);
      }
      listener.intervalAdded(event);
    }
  }

  protected void fireIntervalRemoved(int argIndex0, int argIndex1) {
    final IGanttDataListener[] listeners = getDataListeners();
    GanttDataEvent event = null;
    for (IGanttDataListener listener : listeners) {
      if (event == null) {
        // event type 2: interval removed
        event = new GanttDataEvent(this, 2, argIndex0, argIndex1);
      }
      listener.intervalRemoved(event);
    }
  }

  protected final IGanttDataListener[] getDataListeners() {
    // EventListenerList returns a fresh array, so a listener that adds or removes listeners while
    // being notified does not disturb the loop in progress.
    return listeners_.getListeners(IGanttDataListener.class);
  }

  private void fireMassChange(int argOldSize, int argNewSize) {
    // Splits a wholesale replacement into at most one change plus one removal or one addition.
    // With 5 old and 3 new nodes: changed 0..2, removed 3..4. With 2 old and 4 new: changed 0..1,
    // added 2..3. Equal sizes fire only the change; 0 and 0 fire nothing.
    final int commonSize = Math.min(argOldSize, argNewSize);
    if (commonSize > 0) {
      fireContentsChanged(0, commonSize - 1);
    }
    if (argOldSize > commonSize) {
      fireIntervalRemoved(commonSize, argOldSize - 1);
    } else if (argNewSize > commonSize) {
      fireIntervalAdded(commonSize, argNewSize - 1);
    }
  }
}
