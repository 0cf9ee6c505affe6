package dtv.pos.framework.comm.constraint;

import dtv.util.message.constraint.DetailMessageConstraint;

/**
 * Convenience Constraint for the ControllerMessage's TaskStatus (e.g., DEACTIVATING, DEACTIVATED, 
 * ESCAPED, etc.).
 */
public class TaskStatusConstraint extends DetailMessageConstraint {

    /**
     * Creates a TaskStatusConstraint which accepts the ControllerMessage's TaskStatus 
     *   (e.g., DEACTIVATED, ESCAPED, etc.) defined by the argStatus parameter. 
     * <p>
     * Equivalent to new @link TaskStatusConstraint ( argStatus, true)
     * @param  argStatus The String representation of a TaskStatus 
     *   (e.g., DEACTIVATED, ESCAPED, etc.)
     */
    public TaskStatusConstraint(String argStatus) {
        // Same as passing true for argFullMatch.
        this(argStatus, true);
    }

    /**
     * Creates a TaskStatusConstraint which depending on the value of 
     *   argFullMatch accepts, or rejects any ControllerMessage whose TaskStatus 
     *   (e.g., DEACTIVATED, ESCAPED, etc.) matches the String representation 
     *   of a TaskStatus defined by the argStatus parameter
     * 
     * @param  argStatus The String representation of a TaskStatus 
     *   (e.g., DEACTIVATED, ESCAPED, etc.)
     * @param  argFullMatch  boolean = taskStatus matched is determined by this parameter
     */
    public TaskStatusConstraint(String argStatus, boolean argFullMatch) {
        // Compares argStatus with the message detail stored under the "status" key. A
        // ControllerMessage that stores its TaskStatus under another key is never matched.
        super("status", argStatus, argFullMatch);
    }

}
