package dtv.pos.iframework.ui;

/**
 * How the actions of a menu or prompt are shown.
 */
public enum ActionDisplayType {
  /** As buttons. */
  BUTTON,
  /** As a list. */
  LIST;
}
