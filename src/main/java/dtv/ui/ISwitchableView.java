/*
 * Shows or hides a child component, given alongside a screen ID string.
 */
package dtv.ui;

import java.awt.Component;

public interface ISwitchableView {

  public void setChildVisibility(Component comp, String screenId, boolean visibility);
}
