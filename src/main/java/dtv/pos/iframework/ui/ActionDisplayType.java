package dtv.pos.iframework.ui;

/**
 * How the actions of a menu or prompt are shown.
 */
public enum ActionDisplayType {
  /** As buttons. */
  BUTTON,
  /** As a list. */
  LIST;

  /**
   * Gets the display type of a name (case is ignored).
   *
   * @param argName the name
   * @return the display type, or <code>null</code> if there is none of that name
   */
  public static ActionDisplayType forName(String argName) {
    if (argName != null) {
      for (ActionDisplayType type : values()) {
        if (type.name().equalsIgnoreCase(argName.trim())) {
          return type;
        }
      }
    }
    return null;
  }
}
