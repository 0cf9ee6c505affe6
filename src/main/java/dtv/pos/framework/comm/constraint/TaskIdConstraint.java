package dtv.pos.framework.comm.constraint;

import dtv.util.message.constraint.DetailMessageConstraint;

/**
 * Convenience Constraint for the ControllerMessage's TaskId (e.g., TASK-1, TASK-2, etc.)
 */
public class TaskIdConstraint extends DetailMessageConstraint {

    /**
     * Creates a TaskIdConstraint which accepts the ControllerMessage's Task whose TaskId matches
     *   the String value defining the TaskId.
     * <p>
     * Equivalent to new @link TaskIdConstraint ( argString, true)
     * @param  argTaskId  The String representation of a TaskId (e.g., TASK-1, TASK-2, etc.)
     */
    public TaskIdConstraint(String argTaskId) {
        // Same as passing true for argFullMatch.
        this(argTaskId, true);
    }

    /**
     * Creates a TaskIdConstraint which depending on the value of 
     *   argFullMatch accepts, or rejects any ControllerMessage whose Task's TaskId matches
     *   the String representation of a TaskId 
     *   (e.g., TASK-1, TASK-2, etc.) defined by the argTaskId parameter.
     * 
     * @param  argTaskId  The String representation of a TaskId (e.g., TASK-1, TASK-2, etc.)
     * @param  argFullMatch  boolean = taskId matched is determined by this parameter
     */
    public TaskIdConstraint(String argTaskId, boolean argFullMatch) {
        // Compares argTaskId with the message detail stored under the "id" key. A
        // ControllerMessage that stores its TaskId under another key is never matched.
        super("id", argTaskId, argFullMatch);
    }

}
