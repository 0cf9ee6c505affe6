package dtv.pos.iframework.ui;

import java.awt.Component;

import dtv.event.EventEnum;

/**
 * Controls the user interface of an application mode: shows forms and dialogs.
 */
public interface IUIController {

  /** The event posted when a form component replaces the one shown in an area of the screen. */
  EventEnum REPLACE_FORM_COMPONENT = new EventEnum("REPLACE_FORM_COMPONENT");

  /**
   * Tells whether the user may only choose from the menu (other input is ignored).
   *
   * @return <code>true</code> if input is restricted to the menu
   */
  boolean isInputRestrictedToMenu();

  /**
   * Shows a view component in a dialog.
   *
   * @param argView the view to show
   * @param argTitle the title of the dialog
   * @param argRelativeTo the component the dialog is placed over, or <code>null</code> for the main
   *        window
   * @param argModal <code>true</code> for a modal dialog
   * @param argUndecorated <code>true</code> for a dialog without window decorations
   */
  void showDialog(IXstViewComponent argView, String argTitle, Component argRelativeTo, boolean argModal,
      boolean argUndecorated);
}
