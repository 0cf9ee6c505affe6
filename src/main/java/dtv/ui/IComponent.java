/*
 * Pairs a component's ID with the property set that describes its appearance.
 */
package dtv.ui;

public interface IComponent {

  public ComponentID getID();

  public ComponentPropertySet getPropertySet();

}
