/*
 * Contract for a component that records, by name, which component it is secondary to.
 */
package dtv.pos.ui.component;

public interface ISecondaryComponent {

    public String getPrimaryComponentName();

    public void setPrimaryComponentName(String argPrimaryComponentName);
}
