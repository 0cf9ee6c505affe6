/*
 * A selection model that forwards each call to a private DefaultListSelectionModel. Calls that
 * set, add or remove selection intervals are handed to UIServices.invoke; reads, clearing, anchor,
 * lead, mode and index-shift calls go to the delegate at once. On top of the standard behaviour it
 * converts the selection to an int array and back, and ignores interval removal in
 * single-selection mode.
 */
package dtv.ui.model;

import dtv.ui.UIServices;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.DefaultListSelectionModel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionListener;

public class DtvListSelectionModel implements IListSelectionModel {

  /**
   * Returned by getSelections when nothing is selected; every such call returns this same
   * zero-length array.
   */
  private static final int[] EMPTY_SELECTION = new int[0];

  private final DefaultListSelectionModel delegate_;

  public DtvListSelectionModel() {
    super();
    delegate_ = new DefaultListSelectionModel();
  }

  /**
   * @see dtv.ui.model.IListSelectionModel#addListSelectionListener(javax.swing.event.ListSelectionListener)
   * 
   * @param argListener
   */
  @Override
  public void addListSelectionListener(ListSelectionListener argListener) {
    delegate_.addListSelectionListener(argListener);
  }

  /**
   * @see dtv.ui.model.IListSelectionModel#addSelectionInterval(int, int)
   * 
   * @param argIndex0
   * @param argIndex1
   */
  @Override
  public void addSelectionInterval(final int argIndex0, final int argIndex1) {
    // The delegate update runs through UIServices.invoke; the final parameters let the Runnable
    // capture them.
    UIServices.invoke(new Runnable() {

      @Override
      public void run() {
        delegate_.addSelectionInterval(argIndex0, argIndex1);
      }
    });
  }

  /**
   * @see dtv.ui.model.IListSelectionModel#clearListSelectionListeners()
   */
  @Override
  public void clearListSelectionListeners() {
    // getListSelectionListeners returns an array, so removing listeners inside the loop does not
    // disturb iteration.
    for (ListSelectionListener listener : delegate_.getListSelectionListeners()) {
      delegate_.removeListSelectionListener(listener);
    }
  }

  /**
   * @see dtv.ui.model.IListSelectionModel#clearSelection()
   */
  @Override
  public void clearSelection() {
    delegate_.clearSelection();
  }

  /**
   * @see dtv.ui.model.IListSelectionModel#getAnchorSelectionIndex()
   * 
   * @return
   */
  @Override
  public int getAnchorSelectionIndex() {
    return delegate_.getAnchorSelectionIndex();
  }

  /**
   * @see dtv.ui.model.IListSelectionModel#getLeadSelectionIndex()
   * 
   * @return
   */
  @Override
  public int getLeadSelectionIndex() {
    return delegate_.getLeadSelectionIndex();
  }

  /**
   * @see dtv.ui.model.IListSelectionModel#getMaxSelectionIndex()
   * 
   * @return
   */
  @Override
  public int getMaxSelectionIndex() {
    return delegate_.getMaxSelectionIndex();
  }

  /**
   * @see dtv.ui.model.IListSelectionModel#getMinSelectionIndex()
   * 
   * @return
   */
  @Override
  public int getMinSelectionIndex() {
    return delegate_.getMinSelectionIndex();
  }

  /**
   * @see dtv.ui.model.IListSelectionModel#getSelectionMode()
   * 
   * @return
   */
  @Override
  public int getSelectionMode() {
    return delegate_.getSelectionMode();
  }

  /**
   * @see dtv.ui.model.IListSelectionModel#getSelections()
   * 
   * @return
   */
  @Override
  public int[] getSelections() {
    if (isSelectionEmpty()) {
      return EMPTY_SELECTION;
    }

    final int min = getMinSelectionIndex();
    final int max = getMaxSelectionIndex();

    // A single selected index skips the scan below.
    if (min == max) {
      return new int[] { min };
    }

    List<Integer> selections = new ArrayList<Integer>(max - min + 2);

    // Selected indices lie between min and max, so only that range is scanned; e.g. selection {2,
    // 3, 7} scans 2..7 and returns [2, 3, 7] in ascending order.
    for (int i = min; i <= max; i++) {
      if (isSelectedIndex(i)) {
        selections.add(i);
      }
    }

    int[] result = new int[selections.size()];
    for (int i = 0; i < selections.size(); i++) {
      result[i] = selections.get(i);
    }

    return result;
  }

  /**
   * @see dtv.ui.model.IListSelectionModel#getValueIsAdjusting()
   * 
   * @return
   */
  @Override
  public boolean getValueIsAdjusting() {
    return delegate_.getValueIsAdjusting();
  }

  /**
   * @see dtv.ui.model.IListSelectionModel#insertIndexInterval(int, int, boolean)
   * 
   * @param argIndex
   * @param argLength
   * @param argBefore
   */
  @Override
  public void insertIndexInterval(int argIndex, int argLength, boolean argBefore) {
    delegate_.insertIndexInterval(argIndex, argLength, argBefore);
  }

  /**
   * @see dtv.ui.model.IListSelectionModel#isSelectedIndex(int)
   * 
   * @param argIndex
   * @return
   */
  @Override
  public boolean isSelectedIndex(int argIndex) {
    return delegate_.isSelectedIndex(argIndex);
  }

  /**
   * @see dtv.ui.model.IListSelectionModel#isSelectionEmpty()
   * 
   * @return
   */
  @Override
  public boolean isSelectionEmpty() {
    return delegate_.isSelectionEmpty();
  }

  /**
   * @see dtv.ui.model.IListSelectionModel#removeIndexInterval(int, int)
   * 
   * @param argIndex0
   * @param argIndex1
   */
  @Override
  public void removeIndexInterval(int argIndex0, int argIndex1) {
    delegate_.removeIndexInterval(argIndex0, argIndex1);
  }

  /**
   * @see dtv.ui.model.IListSelectionModel#removeListSelectionListener(javax.swing.event.ListSelectionListener)
   * 
   * @param argListener
   */
  @Override
  public void removeListSelectionListener(ListSelectionListener argListener) {
    delegate_.removeListSelectionListener(argListener);
  }

  /**
   * @see dtv.ui.model.IListSelectionModel#removeSelectionInterval(int, int)
   * 
   * @param argIndex0
   * @param argIndex1
   */
  @Override
  public void removeSelectionInterval(final int argIndex0, final int argIndex1) {
    UIServices.invoke(new Runnable() {

      @Override
      public void run() {
        // In SINGLE_SELECTION mode removal requests are ignored, so the selected index stays
        // selected.
        if (delegate_.getSelectionMode() != ListSelectionModel.SINGLE_SELECTION) {
          delegate_.removeSelectionInterval(argIndex0, argIndex1);
        }
      }
    });
  }

  /**
   * @see dtv.ui.model.IListSelectionModel#selectFirst()
   */
  @Override
  public void selectFirst() {
    // Selects index 0 without checking that the list has any rows.
    setSelectionInterval(0, 0);
  }

  /**
   * @see dtv.ui.model.IListSelectionModel#setAnchorSelectionIndex(int)
   * 
   * @param argIndex
   */
  @Override
  public void setAnchorSelectionIndex(int argIndex) {
    delegate_.setAnchorSelectionIndex(argIndex);
  }

  /**
   * @see dtv.ui.model.IListSelectionModel#setLeadSelectionIndex(int)
   * 
   * @param argIndex
   */
  @Override
  public void setLeadSelectionIndex(int argIndex) {
    delegate_.setLeadSelectionIndex(argIndex);
  }

  /**
   * @see dtv.ui.model.IListSelectionModel#setSelection(int)
   * 
   */
  @Override
  public void setSelection(int argSelection) {
    setSelectionInterval(argSelection, argSelection);
  }

  /**
   * @see dtv.ui.model.IListSelectionModel#setSelectionInterval(int, int)
   * 
   * @param argIndex0
   * @param argIndex1
   */
  @Override
  public void setSelectionInterval(final int argIndex0, final int argIndex1) {
    UIServices.invoke(new Runnable() {

      @Override
      public void run() {
        delegate_.setSelectionInterval(argIndex0, argIndex1);
      }
    });
  }

  /**
   * @see dtv.ui.model.IListSelectionModel#setSelectionMode(int)
   * 
   * @param argSelectionMode
   */
  @Override
  public void setSelectionMode(int argSelectionMode) {
    delegate_.setSelectionMode(argSelectionMode);
  }

  /**
   * @see dtv.ui.model.IListSelectionModel#setSelections(int[])
   * 
   * @param argSelections
   */
  @Override
  public void setSelections(int[] argSelections) {
    // Any previous selection is cleared first, even when the new array is null or empty.
    clearSelection();

    if (argSelections == null || argSelections.length <= 0) {
      return;
    }

    // Sorts the caller's array in place.
    Arrays.sort(argSelections);

    // collapse consecutive indices into contiguous selection intervals
    int start = argSelections[0], end = start;
    // A gap greater than one closes the current interval; duplicates give a gap of 0 and merge.
    // Example: [7, 2, 3, 5] sorts to [2, 3, 5, 7] and adds 2..3, then 5..5, and after the loop
    // 7..7.
    for (int selIndex : argSelections) {
      if (selIndex - end > 1) {
        addSelectionInterval(start, end);
        start = selIndex;
      }
      end = selIndex;
    }

    // The interval still open after the loop is added here.
    addSelectionInterval(start, end);
  }

  /**
   * @see dtv.ui.model.IListSelectionModel#setValueIsAdjusting(boolean)
   * 
   * @param argValueIsAdjusting
   */
  @Override
  public void setValueIsAdjusting(boolean argValueIsAdjusting) {
    delegate_.setValueIsAdjusting(argValueIsAdjusting);
  }

}
