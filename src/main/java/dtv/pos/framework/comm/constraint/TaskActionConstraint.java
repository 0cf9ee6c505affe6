package dtv.pos.framework.comm.constraint;

import dtv.util.message.constraint.DetailMessageConstraint;

/**
 * Convenience Constraint for the ControllerMessage's TaskAction (e.g., DEACTIVATE, ESCAPE, etc.).
 */
public class TaskActionConstraint extends DetailMessageConstraint {

    /**
     * Creates a TaskActionConstraint which accepts the ControllerMessage's TaskAction
     * (e.g., DEACTIVATE, ESCAPE) defined by the String value.
     * <p>
     * Equivalent to new @link TaskActionConstraint ( action, true)
     * @param argAction The String representation of a TaskAction 
     */
    public TaskActionConstraint(String argAction) {
        // Same as passing true for argFullMatch.
        this(argAction, true);
    }

    /**
     * Creates a TaskActionConstraint which depending on the value of 
     *   argFullMatch accepts, or rejects any ControllerMessage whose TaskAction 
     *   (e.g., DEACTIVATE, ESCAPE, etc.) 
     *   matches the String representation of a TaskAction defined by the action parameter.
     * 
     * @param argAction The String representation of a TaskAction  (e.g. DEACTIVATE, ESCAPE, etc.) 
     * @param argFullMatch  boolean = action matched is determined by this parameter
     */
    public TaskActionConstraint(String argAction, boolean argFullMatch) {
        // Compares argAction with the message detail stored under the "action" key. A
        // ControllerMessage that stores its TaskAction under another key is never matched.
        super("action", argAction, argFullMatch);
    }

}
