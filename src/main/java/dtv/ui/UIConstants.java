package dtv.ui;

/**
 * UI constants: the client UI constants of {@link dtv.pos.ui.UIConstants} and the color themes of
 * the user interface.
 */
public class UIConstants
    extends dtv.pos.ui.UIConstants {

  /** The color themes the user interface can be shown in. */
  public enum UiColorTheme {
    /** The standard theme. */
    DEFAULT,
    /** A theme with few colors and plain backgrounds. */
    MINIMAL;
  }
}
