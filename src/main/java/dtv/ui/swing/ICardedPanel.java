package dtv.ui.swing;

import dtv.ui.ISwitchableView;

import javax.swing.JComponent;

/**
 * Views are looked up and shown by name. show returns the component that is now displayed.
 */
public interface ICardedPanel extends ISwitchableView {

    /**
     * gets the desired component inside that view
     * 
     * @param argViewName token that will identify the components
     * @return the component
     */
    JComponent getComponent(String argViewName);

    /**
     * determines if a component is contained in the panel
     * 
     * @param argComponent name identifier to verify exists
     * @return true if so
     */
    boolean isContained(String argComponent);

    /**
     * shows the view
     * 
     * @param argString the name of the view to show
     * @return current component shown
     */
    JComponent show(String argString);

}
