package dtv.ui.event;

import java.util.EventObject;

/**
 * This object describes the event delivered to an <code>IGanttSelectionListener</code>.
 *
 */
public class GanttSelectionEvent
    extends EventObject {

  private static final long serialVersionUID = 1L;

  /**
   * Range bounds are kept as passed, in the order given; nothing reorders them.
   */
  private final int index0_;
  private final int index1_;
  /**
   * Lets a listener tell an intermediate notification in a series of changes from the final one.
   */
  private final boolean isValueAdjusting_;

  /**
   * Create a GanttSelectionEvent.
   *
   * @param argSource the source of the event
   * @param argIndex0 the first index in the range
   * @param argIndex1 the last index in the range
   * @param argIsValueAdjusting whether the value is still adjusting
   */
  public GanttSelectionEvent(Object argSource,
      int argIndex0,
      int argIndex1,
      boolean argIsValueAdjusting) {

    // EventObject throws IllegalArgumentException for a null source.
    super(argSource);
    index0_ = argIndex0;
    index1_ = argIndex1;
    isValueAdjusting_ = argIsValueAdjusting;
  }

  /**
   * Get the first index in the range.
   *
   * @return the first index in the range.
   */
  public int getIndex0() {
    return index0_;
  }

  /**
   * Get the last index in the range.
   *
   * @return the last index in the range.
   */
  public int getIndex1() {
    return index1_;
  }

  /**
   * Returns the value of the value-adjusting flag.
   *
   * @return the value of the <code>valueIsAdjusting</code> field
   */
  public boolean isValueAdjusting() {
    return isValueAdjusting_;
  }

  /**
   * @return the <code>String</code> object representation of this object
   */
  @Override
  public String toString() {

    return getClass().getName() + "[index0=" + index0_ + ",index1=" + index1_ + ",adjusting="
        + isValueAdjusting_ + "]"; //$NON-NLS-1$

  }
}
