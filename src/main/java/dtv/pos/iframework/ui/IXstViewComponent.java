package dtv.pos.iframework.ui;

import javax.swing.JComponent;

import dtv.ui.IUIResourceManager;
import dtv.ui.UIResourceManager;

/**
 * A part of the user interface: a component that is shown and one that takes the focus.
 */
public interface IXstViewComponent {

  /** The manager of the user interface resources (fonts, colours, images, sizes). */
  IUIResourceManager UIRM = UIResourceManager.getInstance();

  /**
   * Gets the component that is shown.
   *
   * @return the display component
   */
  JComponent getDisplayComponent();

  /**
   * Gets the component that takes the focus.
   *
   * @return the focus component
   */
  JComponent getFocusComponent();
}
