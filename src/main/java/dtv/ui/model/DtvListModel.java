/*
 * A Swing list model that passes each added value through an IDataAccessModifier, stores it in an
 * internal Element holder, and unwraps it again on every read. Changes to the contents raise the
 * matching ListDataEvents. Header, renderer and size settings instead raise property changes, sent
 * straight to PropertyChangeListeners kept in the same listener list. Wrapped values that are
 * IEventSources get a handler, registered with the injected EventManager, that reports their row
 * as changed on any event; release removes it once no entry holds that value. An optional second
 * IListModel supplies row header values, and its changes are relayed as a rowHeaderValue property
 * change.
 */
package dtv.ui.model;

import dtv.event.Event;
import dtv.event.EventHandler;
import dtv.event.EventManager;
import dtv.event.IEventSource;
import dtv.ui.IDataAccessModifier;
import dtv.ui.UIServices;
import dtv.ui.event.IndexedPropertyChangeEvent;
import dtv.util.StringUtils;
import dtv.util.temp.InjectionHammer;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;
import javax.swing.AbstractListModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.ListCellRenderer;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

public class DtvListModel extends AbstractListModel implements IListModel {

  private static final long serialVersionUID = 1L;

  /**
   * Holds the wrapped values in model order; each single list call is synchronized on the list
   * itself. Positions here are the indices reported in ListDataEvents.
   */
  private final List<Element> delegate_;

  /**
   * Converts values on the way in (wrap) and out (unwrap); falls back to
   * IDataAccessModifier.DEFAULT when the constructor gets null.
   */
  private final IDataAccessModifier dataModifier_;

  /**
   * One listener instance that setRowHeaderModel moves from the old row header model to the new
   * one, so only the current row header model carries it.
   */
  private final ListDataListener rowHeaderListener_;

  private Object columnHeaderValue_;

  /**
   * Optional; while null, getRowHeaderValue returns null for every row, and setRowHeaderValue
   * creates a new DtvListModel on demand.
   */
  private IListModel rowHeaderModel_;

  private ListCellRenderer cellRenderer_;

  private ListCellRenderer columnHeaderRenderer_;

  private ListCellRenderer rowHeaderRenderer_;

  /**
   * Starts at -1, as does rowHeaderWidth_; this class only stores and reports these sizes.
   */
  private int columnHeaderHeight_;

  private int rowHeaderWidth_;

  private boolean columnHeaderDisplayed_;

  private boolean rowHeaderDisplayed_;

  /**
   * comparator currently governing the sort order
   */
  private Comparator<Object> _elementComparator;

  /**
   * Filled by InjectionHammer in the constructor; building and releasing Elements for event
   * sources uses it, so it must be set before any element is added.
   */
  @Inject 
  private EventManager _eventManager;


  public DtvListModel() {
    this((List)null, null);
  }

  /**
   * @param argDataModifier
   */
  public DtvListModel(IDataAccessModifier argDataModifier) {
    this((List)null, argDataModifier);
  }

  /**
   * @param argElems
   */
  public DtvListModel(List<?> argElems) {
    this(argElems, null);
  }

  /**
   * @param argElems
   * @param argDataModifier 
   */
  public DtvListModel(List<?> argElems, IDataAccessModifier argDataModifier) {
    super();

    // Must run before addElements below, since wrapping an IEventSource registers a handler
    // through _eventManager.
    InjectionHammer.forceAtInjectProcessing(this);

    delegate_ = Collections.synchronizedList(new ArrayList<Element>());
    dataModifier_ = argDataModifier != null ? argDataModifier : IDataAccessModifier.DEFAULT;
    rowHeaderListener_ = new HeaderListener("rowHeaderValue");
    cellRenderer_ = new DefaultListCellRenderer();
    columnHeaderRenderer_ = new DefaultListCellRenderer();
    rowHeaderRenderer_ = new DefaultListCellRenderer();
    // Defaults: both header sizes -1, column header shown, row header hidden, and a
    // DefaultListCellRenderer for cells and both headers.
    columnHeaderHeight_ = -1;
    columnHeaderDisplayed_ = true;
    rowHeaderWidth_ = -1;
    rowHeaderDisplayed_ = false;

    // A null list adds nothing; otherwise the values are appended and one intervalAdded event
    // covers them all.
    addElements(argElems);
  }

  /**
   * @param argElems
   */
  public DtvListModel(Object[] argElems) {
    // A null array becomes an empty list; Arrays.asList gives a view of the array, and its values
    // are then wrapped one by one.
    this(argElems != null ? Arrays.asList(argElems) : new ArrayList<Object>(), null);
  }

  /**
   * @param argElems
   * @param argDataModifier 
   */
  public DtvListModel(Object[] argElems, IDataAccessModifier argDataModifier) {
    this(argElems != null ? Arrays.asList(argElems) : new ArrayList<Object>(), argDataModifier);
  }

  /**
   * @see dtv.ui.model.IListModel#addElement(int, java.lang.Object)
   * 
   * @param argIndex
   * @param argElem
   */
  @Override
  public void addElement(int argIndex, Object argElem) {
    Object wrapper = dataModifier_.wrap(argElem);
    // The new Element records argIndex for its change handler; entries at or after argIndex shift
    // up by one but keep the index their handlers were created with.
    delegate_.add(argIndex, new Element(wrapper, argIndex));
    fireIntervalAdded(this, argIndex, argIndex);
  }

  /**
   * @see dtv.ui.model.IListModel#addElement(java.lang.Object)
   * 
   * @param argElem
   */
  @Override
  public void addElement(Object argElem) {
    Object wrapper = dataModifier_.wrap(argElem);
    // The current size is both the insertion point and the single index reported in intervalAdded.
    int index = delegate_.size();

    delegate_.add(new Element(wrapper, index));
    fireIntervalAdded(this, index, index);
  }

  /**
   * @see dtv.ui.model.IListModel#addElements(int, java.util.List)
   * 
   * @param argIndex
   * @param argElems
   */
  @Override
  public void addElements(int argIndex, List<?> argElems) {
    if (argElems != null) {
      // An empty list still goes to addAll, which changes nothing; the event is skipped for it
      // because the computed last index would be argIndex - 1.
      delegate_.addAll(argIndex, toWrappedElements(argElems, argIndex));
      if (!argElems.isEmpty()) {
        // Example: inserting 3 values at index 2 reports the interval 2..4.
        fireIntervalAdded(this, argIndex, argIndex + argElems.size() - 1);
      }
    }
  }

  /**
   * @see dtv.ui.model.IListModel#addElements(int, java.lang.Object[])
   * 
   * @param argIndex
   * @param argElems
   */
  @Override
  public void addElements(int argIndex, Object[] argElems) {
    if (argElems != null) {
      addElements(argIndex, Arrays.asList(argElems));
    }
  }

  /**
   * @see dtv.ui.model.IListModel#addElements(java.util.List)
   * 
   * @param argElems
   */
  @Override
  public void addElements(List<?> argElems) {
    if (argElems != null && !argElems.isEmpty()) {
      // Appended values take indices from the old size onward, e.g. size 4 plus 2 values reports
      // 4..5.
      int index = delegate_.size();
      delegate_.addAll(toWrappedElements(argElems, index));
      fireIntervalAdded(this, index, index + argElems.size() - 1);
    }
  }

  /**
   * @see dtv.ui.model.IListModel#addElements(java.lang.Object[])
   * 
   * @param argElems
   */
  @Override
  public void addElements(Object[] argElems) {
    if (argElems != null) {
      addElements(Arrays.asList(argElems));
    }
  }

  /**
   * @see dtv.ui.model.IListModel#addPropertyChangeListener(java.beans.PropertyChangeListener)
   * 
   * @param argListener
   */
  @Override
  public void addPropertyChangeListener(PropertyChangeListener argListener) {
    // Property listeners share AbstractListModel's listenerList with the ListDataListeners, keyed
    // by PropertyChangeListener.class, so clearListeners finds both kinds there.
    listenerList.add(PropertyChangeListener.class, argListener);
  }

  /**
   * @see dtv.ui.model.IListModel#clear()
   */
  @Override
  public void clear() {
    // The last index is read before clearing; an empty model gives -1 and raises no event.
    int lastIndex = delegate_.size() - 1;
    // clearImpl also releases the event handlers of the removed elements.
    clearImpl();

    if (lastIndex >= 0) {
      fireIntervalRemoved(this, 0, lastIndex);
    }
  }

  /**
   * @see dtv.ui.model.IListModel#clearListeners()
   */
  @Override
  public void clearListeners() {
    // Both loops walk arrays returned by the listener queries, so removing listeners inside the
    // loop does not disturb iteration.
    for (ListDataListener listener : getListDataListeners()) {
      removeListDataListener(listener);
    }
    PropertyChangeListener[] listeners = listenerList.getListeners(PropertyChangeListener.class);
    for (PropertyChangeListener listener : listeners) {
      removePropertyChangeListener(listener);
    }
  }

  /**
   * @see dtv.ui.model.IListModel#contains(java.lang.Object)
   * 
   * @param argElem
   * @return
   */
  @Override
  public boolean contains(Object argElem) {
    // An Element argument is matched against the stored holders by identity of the wrapped value;
    // any other argument is looked up with equals in a freshly built list of unwrapped values.
    return (argElem instanceof Element ? delegate_.contains(argElem) : getElements()
        .contains(argElem));
  }

  /**
   * @see dtv.ui.model.IListModel#getCellRenderer()
   * 
   * @return
   */
  @Override
  public ListCellRenderer getCellRenderer() {
    return cellRenderer_;
  }

  /**
   * @see dtv.ui.model.IListModel#getColumnHeaderHeight()
   * 
   * @return
   */
  @Override
  public int getColumnHeaderHeight() {
    return columnHeaderHeight_;
  }

  /**
   * @see dtv.ui.model.IListModel#getColumnHeaderRenderer(int)
   * 
   * @param argColumn
   * @return
   */
  @Override
  public Object getColumnHeaderRenderer(int argColumn) {
    // The column index is ignored: every column shares the one default renderer.
    return getDefaultColumnHeaderRenderer();
  }

  @Override
  public Object getColumnHeaderValue(int argColumn) {
    // One value serves every column; argColumn is not used.
    return columnHeaderValue_;
  }

  /**
   * Returns the current comparator on this list that governs sorting.
   * @return
   */
  public Comparator<Object> getCurrentComparator() {
    return _elementComparator;
  }

  /**
   * @see dtv.ui.model.IListModel#getDefaultColumnHeaderRenderer()
   * 
   * @return
   */
  @Override
  public Object getDefaultColumnHeaderRenderer() {
    return columnHeaderRenderer_;
  }

  /**
   * @see dtv.ui.model.IListModel#getDefaultRowHeaderRenderer()
   * 
   * @return
   */
  @Override
  public Object getDefaultRowHeaderRenderer() {
    return rowHeaderRenderer_;
  }

  /**
   * @see dtv.ui.model.IListModel#getElementAt(int)
   * 
   * @param argIndex
   * @return
   */
  @Override
  public Object getElementAt(int argIndex) {
    Element elem = getElementImpl(argIndex);
    // The stored wrapped value goes back through dataModifier_.unwrap, so callers see the
    // unwrapped form; an out-of-range index throws from delegate_.get.
    return elem != null ? dataModifier_.unwrap(elem.getElement()) : null;
  }

  /**
   * @see dtv.ui.model.IListModel#getElements()
   * 
   * @return
   */
  @Override
  public List getElements() {
    // Builds a new list on each call by unwrapping every entry, so changes to the returned list do
    // not reach the model.
    final int size = getSize();
    List elems = new ArrayList(size);

    for (int i = 0; i < size; i++) {
      elems.add(getElementAt(i));
    }

    return elems;
  }

  /**
   * @see dtv.ui.model.IListModel#getRowHeaderModel()
   * 
   * @return
   */
  @Override
  public IListModel getRowHeaderModel() {
    return rowHeaderModel_;
  }

  /**
   * @see dtv.ui.model.IListModel#getRowHeaderRenderer(int)
   * 
   * @param argRow
   * @return
   */
  @Override
  public Object getRowHeaderRenderer(int argRow) {
    return getDefaultRowHeaderRenderer();
  }

  /**
   * @see dtv.ui.model.IListModel#getRowHeaderValue(int)
   * 
   * @param argRow
   * @return
   */
  @Override
  public Object getRowHeaderValue(int argRow) {
    // Reads row argRow of the row header model; null when none is set.
    return (rowHeaderModel_ != null ? rowHeaderModel_.getElementAt(argRow) : null);
  }

  /**
   * @see dtv.ui.model.IListModel#getRowHeaderWidth()
   * 
   * @return
   */
  @Override
  public int getRowHeaderWidth() {
    return rowHeaderWidth_;
  }

  /**
   * @see dtv.ui.model.IListModel#getSearchKey(int)
   * 
   * @param argIndex
   * @return
   */
  @Override
  public String getSearchKey(int argIndex) {
    // Out-of-range indices return an empty string instead of reaching delegate_.get, which would
    // throw.
    if (argIndex < 0 || argIndex >= delegate_.size()) {
      return "";
    }

    Element elem = getElementImpl(argIndex);
    // The key starts as StringUtils.nonNull of the wrapped value and is replaced only by
    // setSearchKey.
    return (elem != null ? elem.getSearchKey() : null);
  }

  /**
   * @see dtv.ui.model.IListModel#getSize()
   * 
   * @return
   */
  @Override
  public int getSize() {
    return delegate_.size();
  }

  /**
   * @see dtv.ui.model.IListModel#indexOf(java.lang.Object)
   * 
   * @param argElem
   * @return
   */
  @Override
  public int indexOf(Object argElem) {
    // Same lookup rule as contains: Element arguments by wrapped-value identity, other values by
    // equals on the unwrapped list.
    return (argElem instanceof Element ? delegate_.indexOf(argElem) : getElements()
        .indexOf(argElem));
  }

  /**
   * @see dtv.ui.model.IListModel#isColumnHeaderDisplayed()
   * 
   * @return
   */
  @Override
  public boolean isColumnHeaderDisplayed() {
    return columnHeaderDisplayed_;
  }

  /**
   * @see dtv.ui.model.IListModel#isEmpty()
   * 
   * @return
   */
  @Override
  public boolean isEmpty() {
    return delegate_.isEmpty();
  }

  /**
   * @see dtv.ui.model.IListModel#isRowHeaderDisplayed()
   * 
   * @return
   */
  @Override
  public boolean isRowHeaderDisplayed() {
    return rowHeaderDisplayed_;
  }

  /**
   * @see dtv.ui.model.IListModel#lastIndexOf(java.lang.Object)
   * 
   * @param argElem
   * @return
   */
  @Override
  public int lastIndexOf(Object argElem) {
    // Searches from the end, with the same rule as indexOf.
    return (argElem instanceof Element ? delegate_.lastIndexOf(argElem) : getElements()
        .lastIndexOf(argElem));
  }

  /**
   * @see dtv.ui.model.IListModel#removeElement(int)
   * 
   * @param argIndex
   */
  @Override
  public void removeElement(int argIndex) {
    // The holder is removed before release, so release can check whether another entry still holds
    // the same wrapped value. An out-of-range index throws from List.remove before any event
    // fires.
    release(delegate_.remove(argIndex));
    fireIntervalRemoved(this, argIndex, argIndex);
  }

  /**
   * @see dtv.ui.model.IListModel#removeElement(java.lang.Object)
   * 
   * @param argElem
   */
  @Override
  public void removeElement(Object argElem) {
    int index = indexOf(argElem);

    // Does nothing when the value is not found.
    if (index >= 0) {
      release(delegate_.remove(index));
      fireIntervalRemoved(this, index, index);
    }
  }

  /**
   * @see dtv.ui.model.IListModel#removeElements(int, int)
   * 
   * @param argStartIndex
   * @param argEndIndex
   */
  @Override
  public void removeElements(int argStartIndex, int argEndIndex) {
    // The bounds may come in either order; the range is inclusive at both ends.
    final int min = argStartIndex < argEndIndex? argStartIndex : argEndIndex;
    final int max = argStartIndex < argEndIndex? argEndIndex : argStartIndex;

    // Removing from the top down keeps the lower indices in place: for (5, 2) it removes 5, 4, 3,
    // then 2, and reports one removal of 2..5.
    for (int i = max; i >= min; i--) {
      release(delegate_.remove(i));
    }

    fireIntervalRemoved(this, min, max);
  }

  /**
   * @see dtv.ui.model.IListModel#removePropertyChangeListener(java.beans.PropertyChangeListener)
   * 
   * @param argListener
   */
  @Override
  public void removePropertyChangeListener(PropertyChangeListener argListener) {
    listenerList.remove(PropertyChangeListener.class, argListener);
  }

  /**
   * @see dtv.ui.model.IListModel#setCellRenderer(javax.swing.ListCellRenderer)
   * 
   * @param argRenderer
   */
  @Override
  public void setCellRenderer(ListCellRenderer argRenderer) {
    // Renderer and header-value setters compare by reference and fire only when the object
    // differs; the int and boolean setters compare by value.
    if (argRenderer != cellRenderer_) {
      ListCellRenderer oldValue = cellRenderer_;
      cellRenderer_ = argRenderer;

      firePropertyChange("cellRenderer", oldValue, argRenderer);
    }
  }

  /**
   * @see dtv.ui.model.IListModel#setColumnHeaderDisplayed(boolean)
   * 
   * @param argDisplayColumnHeader
   */
  @Override
  public void setColumnHeaderDisplayed(boolean argDisplayColumnHeader) {
    if (argDisplayColumnHeader != columnHeaderDisplayed_) {
      boolean oldValue = columnHeaderDisplayed_;
      columnHeaderDisplayed_ = argDisplayColumnHeader;

      firePropertyChange("columnHeaderDisplayed", oldValue, argDisplayColumnHeader);
    }
  }

  /**
   * @see dtv.ui.model.IListModel#setColumnHeaderHeight(int)
   * 
   * @param argColumnHeaderHeight
   */
  @Override
  public void setColumnHeaderHeight(int argColumnHeaderHeight) {
    if (argColumnHeaderHeight != columnHeaderHeight_) {
      int oldValue = columnHeaderHeight_;
      columnHeaderHeight_ = argColumnHeaderHeight;

      firePropertyChange("columnHeaderHeight", oldValue, argColumnHeaderHeight);
    }
  }

  /**
   * @see dtv.ui.model.IListModel#setColumnHeaderRenderer(int,
   *      java.lang.Object)
   * 
   * @param argColumn
   * @param argRenderer
   */
  @Override
  public void setColumnHeaderRenderer(int argColumn, Object argRenderer) {
    setDefaultColumnHeaderRenderer(argRenderer);
  }

  @Override
  public void setColumnHeaderValue(int argColumn, Object argValue) {
    if (argValue != columnHeaderValue_) {
      Object oldValue = columnHeaderValue_;
      columnHeaderValue_ = argValue;

      firePropertyChange("columnHeaderValue", oldValue, argValue);
    }
  }

  /**
   * Sets the current comparator on this list that governs sorting.
   * @param argComparator
   */
  @Override
  public void setCurrentComparator(Comparator<Object> argComparator) {
    // Only stores the comparator: nothing is re-sorted and no event is fired.
    _elementComparator = argComparator;
  }

  /**
   * @see dtv.ui.model.IListModel#setDefaultColumnHeaderRenderer(java.lang.Object)
   * 
   * @param argRenderer
   */
  @Override
  public void setDefaultColumnHeaderRenderer(Object argRenderer) {
    if (argRenderer != columnHeaderRenderer_) {
      ListCellRenderer oldValue = columnHeaderRenderer_;
      // An argument that is not a ListCellRenderer throws ClassCastException here, before the
      // field or listeners change.
      columnHeaderRenderer_ = (ListCellRenderer)argRenderer;

      firePropertyChange("defaultColumnHeaderRenderer", oldValue, argRenderer);
    }
  }

  /**
   * @see dtv.ui.model.IListModel#setDefaultRowHeaderRenderer(java.lang.Object)
   * 
   * @param argRenderer
   */
  @Override
  public void setDefaultRowHeaderRenderer(Object argRenderer) {
    if (argRenderer != rowHeaderRenderer_) {
      ListCellRenderer oldValue = rowHeaderRenderer_;
      rowHeaderRenderer_ = (ListCellRenderer)argRenderer;

      firePropertyChange("defaultRowHeaderRenderer", oldValue, argRenderer);
    }
  }

  /**
   * @see dtv.ui.model.IListModel#setElement(int, java.lang.Object)
   * 
   * @param argIndex
   * @param argElem
   */
  @Override
  public void setElement(int argIndex, Object argElem) {
    Object wrapper = dataModifier_.wrap(argElem);
    // delegate_.set returns the replaced holder, which is released after the new one is in place,
    // so its handler is kept if the new entry holds the same wrapped value.
    release(delegate_.set(argIndex, new Element(wrapper, argIndex)));
    fireContentsChanged(this, argIndex, argIndex);
  }

  /**
   * @see dtv.ui.model.IListModel#setElements(java.util.List)
   * 
   * @param argElems
   */
  @Override
  public void setElements(List<?> argElems) {
    // The old size is read before clearing so fireMassChange can tell which rows changed, were
    // removed or were added.
    int oldSize = delegate_.size();
    int newSize = (argElems != null ? argElems.size() : 0);

    // Clears without firing; fireMassChange below reports the whole replacement.
    clearImpl();
    if (newSize > 0) {
      delegate_.addAll(toWrappedElements(argElems, 0));
    }

    fireMassChange(oldSize, newSize);
  }

  /**
   * @see dtv.ui.model.IListModel#setElements(java.lang.Object[])
   * 
   * @param argElems
   */
  @Override
  public void setElements(Object[] argElems) {
    // A null array is passed on as null, which empties the model.
    setElements(argElems != null ? Arrays.asList(argElems) : null);
  }

  /**
   * @see dtv.ui.model.IListModel#setRowHeaderDisplayed(boolean)
   * 
   * @param argDisplayRowHeader
   */
  @Override
  public void setRowHeaderDisplayed(boolean argDisplayRowHeader) {
    if (argDisplayRowHeader != rowHeaderDisplayed_) {
      boolean oldValue = rowHeaderDisplayed_;
      rowHeaderDisplayed_ = argDisplayRowHeader;

      firePropertyChange("rowHeaderDisplayed", oldValue, argDisplayRowHeader);
    }
  }

  /**
   * @see dtv.ui.model.IListModel#setRowHeaderModel(dtv.ui.model.IListModel)
   * 
   * @param argModel
   */
  @Override
  public void setRowHeaderModel(IListModel argModel) {
    // Setting the same model again does nothing; otherwise the header listener moves to the new
    // model and a rowHeaderValue change is fired.
    if (rowHeaderModel_ != argModel) {
      IListModel oldValue = rowHeaderModel_;

      if (rowHeaderModel_ != null) {
        rowHeaderModel_.removeListDataListener(rowHeaderListener_);
      }

      if (argModel != null) {
        argModel.addListDataListener(rowHeaderListener_);
      }

      rowHeaderModel_ = argModel;
      firePropertyChange("rowHeaderValue", oldValue, argModel);
    }
  }

  /**
   * @see dtv.ui.model.IListModel#setRowHeaderRenderer(int,
   *      java.lang.Object)
   * 
   * @param argRow
   * @param argRenderer
   */
  @Override
  public void setRowHeaderRenderer(int argRow, Object argRenderer) {
    setDefaultRowHeaderRenderer(argRenderer);
  }

  /**
   * @see dtv.ui.model.IListModel#setRowHeaderValue(int,
   *      java.lang.Object)
   * 
   * @param argRow
   * @param argValue
   */
  @Override
  public void setRowHeaderValue(int argRow, Object argValue) {
    if (rowHeaderModel_ == null) {
      // A row header model is created on first use.
      setRowHeaderModel(new DtvListModel());
    }

    int rowHeaderSize = rowHeaderModel_.getSize();
    if (argRow >= rowHeaderSize) {
      // pad the row header model so that the target row exists
      for (int i = rowHeaderSize; i <= argRow; i++) {
        rowHeaderModel_.addElement(null);
      }
    }

    rowHeaderModel_.setElement(argRow, argValue);
  }

  /**
   * @see dtv.ui.model.IListModel#setRowHeaderWidth(int)
   * 
   * @param argRowHeaderWidth
   */
  @Override
  public void setRowHeaderWidth(int argRowHeaderWidth) {
    if (argRowHeaderWidth != rowHeaderWidth_) {
      int oldValue = rowHeaderWidth_;
      rowHeaderWidth_ = argRowHeaderWidth;

      firePropertyChange("rowHeaderWidth", oldValue, argRowHeaderWidth);
    }
  }

  /**
   * @see dtv.ui.model.IListModel#setSearchKey(int, java.lang.String)
   * 
   * @param argIndex
   * @param argKey
   */
  @Override
  public void setSearchKey(int argIndex, String argKey) {
    // Out-of-range indices are ignored without error.
    if (argIndex < 0 || argIndex >= delegate_.size()) {
      return;
    }

    Element elem = getElementImpl(argIndex);
    if (elem != null) {
      elem.setSearchKey(argKey);
    }
  }

  protected final void firePropertyChange(String argPropertyName, Object argOldValue,
      Object argNewValue) {
    // The event has this model as its source and goes directly to each listener, with no check
    // that old and new values differ.
    firePropertyChange(new IndexedPropertyChangeEvent(this, argPropertyName, argOldValue,
        argNewValue));
  }

  protected final void firePropertyChange(String argPropertyName, Object argOldValue,
      Object argNewValue, int argIndex) {
    firePropertyChange(new IndexedPropertyChangeEvent(this, argPropertyName, argOldValue,
        argNewValue, argIndex));
  }

  /**
   * Splits a wholesale replacement into ListDataEvents: rows present before and after are reported
   * as changed, the rest as removed or added. Example: old 5, new 3 gives changed 0..2 and removed
   * 3..4; old 2, new 6 gives changed 0..1 and added 2..5; equal sizes give only a change.
   */
  private void fireMassChange(final int argOldSize, final int argNewSize) {
    final int commonSize = Math.min(argOldSize, argNewSize);

    // The events are raised through UIServices.invoke rather than directly in the caller.
    UIServices.invoke(new Runnable() {

      @Override
      public void run() {
        if (commonSize > 0) {
          fireContentsChanged(DtvListModel.this, 0, commonSize - 1);
        }

        if (argOldSize > commonSize) {
          fireIntervalRemoved(DtvListModel.this, commonSize, argOldSize - 1);
        }
        else if (argNewSize > commonSize) {
          fireIntervalAdded(DtvListModel.this, commonSize, argNewSize - 1);
        }
      }
    });
  }

  private void firePropertyChange(PropertyChangeEvent argEvent) {
    // Every registered property listener receives the same event object.
    PropertyChangeListener[] listeners =
        listenerList.getListeners(PropertyChangeListener.class);

    if (listeners != null && listeners.length > 0) {
      for (PropertyChangeListener listener : listeners) {
        listener.propertyChange(argEvent);
      }
    }
  }

  private Element getElementImpl(int argIndex) {
    return delegate_.get(argIndex);
  }

  private void release(Element argElem) {
    // Deregisters only when no remaining entry holds the same wrapped value, so a value added
    // twice keeps its registration while one copy remains. listener_ is set only for IEventSource
    // values, so the cast holds. Callers must take the holder out of delegate_ first.
    if (argElem != null && argElem.listener_ != null && !delegate_.contains(argElem)) {
      _eventManager.deregisterEventHandler(argElem.listener_, (IEventSource)argElem.getElement());
    }
  }

  private void clearImpl() {
    // Copies before clearing so that each release sees an empty list and deregisters every
    // handler; a value stored twice is deregistered twice.
    List<Element> removed = new ArrayList<Element>(delegate_);
    delegate_.clear();
    for (Element elem : removed) {
      release(elem);
    }
  }

  /**
   * Wraps each value and gives it consecutive indices from argStartIndex, e.g. start 3 with three
   * values gives 3, 4, 5.
   */
  private Collection<Element> toWrappedElements(Collection argObjs, int argStartIndex) {
    Collection<Element> elems = new ArrayList<Element>(argObjs.size());
    int i = argStartIndex;

    for (Iterator iter = argObjs.iterator(); iter.hasNext();) {
      Object wrapper = dataModifier_.wrap(iter.next());
      elems.add(new Element(wrapper, i++));
    }

    return elems;
  }

  /**
   * Holder for one wrapped value, its optional event handler and its search key; two holders are
   * equal when they hold the identical object.
   */
  private class Element {

    private final Object element_;

    private EventHandler listener_;

    private String searchKey_;

    Element(Object argElement, int argIndex) {
      element_ = argElement;

      // Only IEventSource values get a handler; it captures argIndex as the row it will later
      // report as changed.
      if (argElement instanceof IEventSource) {
        listener_ = new CellModelChangeHandler(argIndex);
        // Deregisters before registering on the source; CellModelChangeHandler equality checks
        // only the owning model, so this handler equals any other handler this model placed on a
        // source.
        _eventManager.deregisterEventHandler(listener_,(IEventSource) argElement);
        _eventManager.registerEventHandler(listener_, (IEventSource) argElement);
      }

      searchKey_ = StringUtils.nonNull(argElement);
    }

    @Override
    public boolean equals(Object obj) {
      if (obj instanceof Element) {
        // Compares wrapped values by identity, not equals; a non-Element argument is compared by
        // identity with the wrapped value itself.
        return ((Element)obj).element_ == element_;
      }

      return element_ == obj;
    }

    public Object getElement() {
      return element_;
    }

    public String getSearchKey() {
      return searchKey_;
    }

    @Override
    public int hashCode() {
      // Uses the wrapped value's hashCode, or -1 for null; this agrees with equals because
      // identical objects share a hash code.
      return (element_ != null ? element_.hashCode() : -1);
    }

    public void setSearchKey(String argKey) {
      searchKey_ = argKey;
    }

    @Override
    public String toString() {
      return element_ != null ? element_.toString() : null;
    }

    /**
     * Reacts to any event from the wrapped source by reporting its captured row as changed.
     */
    private class CellModelChangeHandler extends EventHandler {

      private final AbstractListModel parent_;
      private final int index_;

      CellModelChangeHandler(int argIndex) {
        parent_ = DtvListModel.this;
        index_ = argIndex;
      }

      @Override
      public boolean equals(Object argObj) {
        // Two handlers are equal when they belong to the same model, whatever their row index.
        if (argObj instanceof CellModelChangeHandler) {
          return parent_ == ((CellModelChangeHandler)argObj).parent_;
        }

        return super.equals(argObj);
      }

      protected void handle(Event argEvent) {
        // Fires contentsChanged through UIServices.invoke for the index captured at creation; the
        // index is not updated when rows later shift.
        UIServices.invoke(() -> fireContentsChanged(parent_, index_, index_));
      }
    }

  }

  /**
   * Turns every ListDataEvent from the row header model into one property change under the name
   * given at construction.
   */
  private class HeaderListener implements ListDataListener {

    private final String propertyName_;

    HeaderListener(String argPropertyName) {
      propertyName_ = argPropertyName;
    }

    @Override
    public void contentsChanged(ListDataEvent argEvent) {
      update(argEvent);
    }

    @Override
    public void intervalAdded(ListDataEvent argEvent) {
      update(argEvent);
    }

    @Override
    public void intervalRemoved(ListDataEvent argEvent) {
      update(argEvent);
    }

    private void update(ListDataEvent argEvent) {
      // The event detail is dropped: old and new values are null, so listeners only learn that the
      // row header contents changed.
      firePropertyChange(propertyName_, null, null);
    }

  }

}
