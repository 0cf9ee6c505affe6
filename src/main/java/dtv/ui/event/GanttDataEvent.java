package dtv.ui.event;

import java.util.EventObject;

/**
 * Describes a change to an index range of Gantt data, typed by one of the three constants below.
 */
public class GanttDataEvent
    extends EventObject {

  private static final long serialVersionUID = 1L;

  /**
   * Type codes for getType. The constructor does not check argType, so any int passes through
   * unchanged.
   */
  public static final int CONTENTS_CHANGED = 0;
  public static final int INTERVAL_ADDED = 1;
  public static final int INTERVAL_REMOVED = 2;

  private final int type_;
  private final int index0_;
  private final int index1_;

  /**
   * @param argSource the source of the event
   * @param argType one of: <code>CONTENTS_CHANGED</code>, <code>INTERVAL_ADDED</code> or <code>
   *        INTERVAL_REMOVED</code>
   * @param argIndex0 first index in the range, <= argIndex1
   * @param argIndex1 last index in the range, >= argIndex0
   */
  public GanttDataEvent(Object argSource, int argType, int argIndex0, int argIndex1) {

    // Indices are stored exactly as passed; the index0 <= index1 order in the docs is left to the
    // caller.
    super(argSource);
    type_ = argType;
    index0_ = argIndex0;
    index1_ = argIndex1;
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
   * Get the event type, one of: <code>CONTENTS_CHANGED</code>,
   * <code>INTERVAL_ADDED</code>, or <code>INTERVAL_REMOVED</code>.
   *
   * @return the event type
   */
  public int getType() {
    return type_;
  }

  /**
   * @return the <code>String</code> object representation of this object
   */
  @Override
  public String toString() {
    return getClass().getName() + "[type=" + type_ + ",index0=" + index0_ + ",index1=" + index1_ + "]"; //$NON-NLS-1$
  }
}
