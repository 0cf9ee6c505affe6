/*
 * Looks up property sets by component ID, with one resource manager constant shared by every
 * implementer.
 */
package dtv.ui;

public interface IComponentUIDefinition {
  public static final IUIResourceManager UIRM = UIResourceManager.getInstance();

  ComponentPropertySet getPropertySet(ComponentID id);
}
