package dtv.pos.iframework.ui;

import javax.swing.ListSelectionModel;

/**
 * How many rows of a list the user may select.
 */
public enum SelectionMode {
  /** Rows cannot be selected. */
  NO_SELECTION(-1),
  /** One row can be selected. */
  SINGLE_SELECTION(ListSelectionModel.SINGLE_SELECTION),
  /** Any number of rows can be selected. */
  MULTIPLE_SELECTION(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

  /**
   * Gets the selection mode of a name (case is ignored).
   *
   * @param argName the name
   * @return the mode, or <code>null</code> if there is none of that name
   */
  public static SelectionMode forName(String argName) {
    if (argName != null) {
      for (SelectionMode mode : values()) {
        if (mode.name().equalsIgnoreCase(argName.trim())) {
          return mode;
        }
      }
    }
    return null;
  }

  private final int _value;

  private SelectionMode(int argValue) {
    _value = argValue;
  }

  /**
   * Gets the Swing selection mode ({@link ListSelectionModel}) of this mode; -1 for no selection.
   *
   * @return the value
   */
  public int getValue() {
    return _value;
  }
}
