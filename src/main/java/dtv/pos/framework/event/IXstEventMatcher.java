package dtv.pos.framework.event;

import dtv.pos.iframework.action.IXstAction;
import dtv.pos.iframework.event.IXstEvent;

/**
 * Matches events to the action that should handle them.
 */
public interface IXstEventMatcher {
    /**
     * Gets the action kept by the event matcher.
     * @return The action kept by the event matcher.
     */
    IXstAction getAction();

    /**
     * Returns whether or not the event is matched.
     * @param argEvent the event to be matched
     * @return true when the event is matched
     */
    boolean matches(IXstEvent argEvent);

    /**
     * Gets the priority of the event matcher.
     * @return The priority of the event matcher.
     */
    int priority();
}
