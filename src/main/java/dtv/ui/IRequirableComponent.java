/*
 * Reads and sets the flag that marks a component as required.
 */
package dtv.ui;

public interface IRequirableComponent {

  public boolean isRequired();

  public void setRequired(boolean argRequired);
}
