package dtv.ui.swing;

import dtv.pos.ui.component.ISecondaryComponent;
import dtv.ui.ComponentID;

import java.awt.Component;

/**
 * Specialization of {@link DtvCardedPanel} which always shows a default card when {@link #setVisible(boolean)}
 * is invoked with false.  The default card is the first component within the container whose name corresponds
 * to the name returned by {@link #getDefaultComponentName()}
 *
 */
public class DtvSecondaryCardedPanel extends DtvCardedPanel implements ISecondaryComponent {
  
  private static final long serialVersionUID = -8343966784949877475L;
  
  private String defaultComponentName_;
  private String primaryComponentName_;
  
  public DtvSecondaryCardedPanel() {
    super();
  }
  
  public DtvSecondaryCardedPanel(ComponentID argId) {
    super(argId);
  }

  @Override
  public String getPrimaryComponentName() {
    return primaryComponentName_;
  }
  
  /**
   * ISwitchableView implementation method.
   *
   * @param argComponent The Swing component which belongs to this switchable view
   * @param argComponentName The name of the Swing component to activate.
   * @param argVisible If true, the component is activated, otherwise it is removed from the view.
   */
  @Override
  public void setChildVisibility(Component argComponent, String argComponentName, boolean argVisible) {
    // The superclass applies the change first. Hiding a child then falls back to the default card,
    // so the panel is not left blank.
    super.setChildVisibility(argComponent, argComponentName, argVisible);
    if (!argVisible) {
      Component component = getDefaultComponent();
      if (component != null) {
        // The default card may have been hidden by an earlier call, so it is made visible before
        // it is shown.
        component.setVisible(true);
        show(getDefaultComponentName());
      }
    } 
  }

  /**
   * Allows the default component name to be changed dynamically at runtime.
   * 
   * @param argName
   */
  public void setDefaultComponentName(String argName) {
    defaultComponentName_ = argName;
  }

  @Override
  public void setPrimaryComponentName(String argName) {
    primaryComponentName_ = argName;
  }

  @Override
  public void setVisible(boolean argVisible) {
    // The panel itself always stays visible. A false request only switches back to the default
    // card.
    super.setVisible(true);

    if (!argVisible) {
      Component component = getDefaultComponent();
      if (component != null) {
        component.setVisible(true);
        show(getDefaultComponentName());
      }
    }
  }
  
  /**
   * Returns the first child whose name matches, so with duplicate names the earliest wins. Returns
   * null when none matches. The default name must be set first, or name.equals throws
   * NullPointerException.
   */
  protected Component getDefaultComponent() {
    String name = getDefaultComponentName();
    Component result = null;
    for (Component c : getComponents()) {
      if (name.equals(c.getName())) {
        result = c;
        break;
      }
    }
    return result;
  }

  protected String getDefaultComponentName() {
    return defaultComponentName_;
  }

}
