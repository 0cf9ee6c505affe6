package dtv.pos.framework.ui.listview;

import dtv.util.ReflectionException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Base class for rules that determine whether or not a component should be able to render based on
 * whether data being presented is an instance of the value configured in ListViewRule.Parameter.
 */
public class InstanceOfListViewRule extends AbstractListViewRule {

    // ==================================================================
    // CONSTANTS
    // ==================================================================

    private static final Logger _logger = LogManager.getLogger(InstanceOfListViewRule.class);

    // ==================================================================
    // MEMBERS
    // ==================================================================

    private Class<?> configuredClass = null;

    // ==================================================================
    // INTERFACE METHODS
    // ==================================================================

    @Override
    public boolean checkListViewRule(Object argData) {
        // Class.isInstance returns false for null data, so a null row never satisfies this rule.
        // setParameter must have run first so that the class is loaded.
        return getConfiguredClass().isInstance(argData);
    }

    // ==================================================================
    // ABSTRACT METHOD IMPL'S
    // ==================================================================

    /*
     * @see dtv.pos.framework.ui.listview.AbstractListViewRule#setParameter(java.lang.String)
     */
    @Override
    public void setParameter(String argParameter) {
        // The raw parameter is stored first, so getParameter returns the configured class name.
        super.setParameter(argParameter);

        String className = getParameter();
        try {
            // The class is resolved once when the rule is configured, not each time a row is
            // checked.
            configuredClass = Class.forName(className);
        } catch (ClassNotFoundException ex) {
            String message = "The parameter configured for this class [" + className
                    + "] is meant to be a valid fully-qualified class name, but it was not found.";
            _logger.error(message);
            // An unknown class name is logged and then rethrown. The rule therefore cannot be
            // configured with an invalid parameter.
            throw new ReflectionException(message, ex);
        }
    }

    // ==================================================================
    // PROTECTED METHODS
    // ==================================================================
    protected Class<?> getConfiguredClass() {
        return configuredClass;
    }

}
