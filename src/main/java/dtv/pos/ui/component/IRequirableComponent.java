/*
 * Contract for a component that carries a required flag which can be read and set.
 */
package dtv.pos.ui.component;

public interface IRequirableComponent {

    public boolean isRequired();

    public void setRequired(boolean argIsRequired);
}
