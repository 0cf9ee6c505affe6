/*
 * Selection model for a Gantt chart that forwards every query and change to an inner
 * DtvListSelectionModel and re-announces that model's list selection events as
 * GanttSelectionEvents from this object. The constructor wires the forwarding listener and then
 * sets single selection, so a new instance starts in that mode until setSelectionMode is called.
 * Listeners here are kept apart from the inner model's, so they must register through
 * addGanttSelectionListener to be told of changes.
 */
package dtv.ui.model;

import dtv.ui.event.GanttSelectionEvent;
import dtv.ui.event.IGanttSelectionListener;

import javax.swing.ListSelectionModel;
import javax.swing.event.EventListenerList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class DtvGanttSelectionModel implements IGanttSelectionModel {

  /**
   * Private and never handed out, so every change to it goes through this class and is reported by
   * the listener registered in the constructor.
   */
  private final IListSelectionModel delegate_ = new DtvListSelectionModel();

  private final EventListenerList listeners_ = new EventListenerList();

  public DtvGanttSelectionModel() {
    delegate_.addListSelectionListener(new ListSelectionListener() {

      @Override
      public void valueChanged(ListSelectionEvent argEvent) {
        // Copies first index, last index and the adjusting flag, so Gantt listeners see the same
        // range and batching state as the inner event, with this model as source.
        fireValueChanged(argEvent.getFirstIndex(), argEvent.getLastIndex(),
            argEvent.getValueIsAdjusting());
      }
    });
    setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
  }

  @Override
  public void addGanttSelectionListener(IGanttSelectionListener argListener) {
    listeners_.add(IGanttSelectionListener.class, argListener);
  }

  @Override
  public void addSelectionInterval(int argIndex0, int argIndex1) {
    delegate_.addSelectionInterval(argIndex0, argIndex1);
  }

  @Override
  public void clearSelection() {
    delegate_.clearSelection();
  }

  @Override
  public int getMaxSelectionIndex() {
    return delegate_.getMaxSelectionIndex();
  }

  @Override
  public int getMinSelectionIndex() {
    return delegate_.getMinSelectionIndex();
  }

  @Override
  public int getSelectionMode() {
    return delegate_.getSelectionMode();
  }

  @Override
  public int[] getSelections() {
    return delegate_.getSelections();
  }

  @Override
  public boolean isSelectedIndex(int argIndex) {
    return delegate_.isSelectedIndex(argIndex);
  }

  @Override
  public boolean isSelectionEmpty() {
    return delegate_.isSelectionEmpty();
  }

  @Override
  public void removeGanttSelectionListener(IGanttSelectionListener argListener) {
    listeners_.remove(IGanttSelectionListener.class, argListener);
  }

  @Override
  public void removeSelectionInterval(int argIndex0, int argIndex1) {
    delegate_.removeSelectionInterval(argIndex0, argIndex1);
  }

  @Override
  public void selectFirst() {
    delegate_.selectFirst();
  }

  @Override
  public void setSelectionInterval(int argIndex0, int argIndex1) {
    delegate_.setSelectionInterval(argIndex0, argIndex1);
  }

  @Override
  public void setSelectionMode(int argSelectionMode) {
    delegate_.setSelectionMode(argSelectionMode);
  }

  @Override
  public void setSelections(int[] argIndices) {
    delegate_.setSelections(argIndices);
  }

  /**
   * Builds the event only if a listener exists and shares one instance among them; the listener
   * array is a snapshot, so registrations changed during dispatch take effect on the next event.
   */
  protected void fireValueChanged(int argIndex0, int argIndex1, boolean argIsAdjusting) {
    final IGanttSelectionListener[] listeners = getSelectionListeners();
    GanttSelectionEvent event = null;
    for (IGanttSelectionListener listener : listeners) {
      if (event == null) {
        event = new GanttSelectionEvent(this, argIndex0, argIndex1, argIsAdjusting);
      }
      listener.valueChanged(event);
    }
  }

  protected final IGanttSelectionListener[] getSelectionListeners() {
    return listeners_.getListeners(IGanttSelectionListener.class);
  }
}
