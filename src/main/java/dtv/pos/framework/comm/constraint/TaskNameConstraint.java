package dtv.pos.framework.comm.constraint;

import dtv.util.message.constraint.DetailMessageConstraint;

/**
 * Convenience Constraint for the ControllerMessage's Task (e.g., TASK-ONE, TASK-TWO, etc.) 
 * <p>
 * Use when matching only the currently active receiving Task.
 */
public class TaskNameConstraint extends DetailMessageConstraint {

    /**
     * Creates a TaskNameConstraint which accepts the ControllerMessage's Task (Task Name)
     *   which matches the String value defining the Task. 
     *   <p>
     * Equivalent to new @link TaskNameConstraint ( argString, true)
     * @param  argString  The String representation of a Task (e.g., TASK-ONE, TASK-TWO, etc.) 
     */
    public TaskNameConstraint(String argString) {
        // Same as passing true for argFullMatch.
        this(argString, true);
    }

    /**
     * Creates a TaskNameConstraint which depending on the value of 
     *   argFullMatch accepts, or rejects any ControllerMessage whose Task (Task Name) 
     *   matches the String representation of a Task 
     *   (e.g., TASK-ONE, TASK-TWO, etc.) defined by the argString parameter
     * @param  argString  The String representation of a Task (e.g., TASK-ONE, TASK-TWO, etc.) 
     * @param  argFullMatch  boolean = task matched is determined by this parameter
     */
    public TaskNameConstraint(String argString, boolean argFullMatch) {
        // Compares argString with the message detail stored under the "task" key. NoTaskMessage
        // also uses this key, with the value "NONE".
        super("task", argString, argFullMatch);
    }

}
