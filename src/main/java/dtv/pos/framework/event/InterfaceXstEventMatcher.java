package dtv.pos.framework.event;

import dtv.pos.iframework.action.IXstAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.ui.config.IActionConfig;

/**
 * An implementation of the IXstEventMatcher interface that matches events
 * of a given class.
 */
public class InterfaceXstEventMatcher implements IXstEventMatcher {
    private final int priority_;
    private final Class<? extends IXstEvent> matchingClass_;
    private final IActionConfig action_;

    /**
     * Creates a new instance of InterfaceXstEventMatcher.
     * @param argPriority matching priority
     * @param argClass the event class to match
     * @param argActionConfig the action configuration
     */
    public InterfaceXstEventMatcher(int argPriority, Class<? extends IXstEvent> argClass, IActionConfig argActionConfig) {
        // Arguments are not checked here. A null class or config only fails later, in matches or
        // getAction.
        priority_ = argPriority;
        matchingClass_ = argClass;
        action_ = argActionConfig;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IXstAction getAction() {
        // The action is resolved from the config, with a null argument, on every call rather than
        // once at construction.
        return action_.getAction(null);
    }

    /**
     * Returns true when the matching class is assignable from the class of the
     * argument event.
     *
     * @param argEvent the event to be matched
     * @return true when the argument event is match.
     */
    @Override
    public boolean matches(IXstEvent argEvent) {
        // Subclasses and implementers of the configured type also match. A null event throws
        // NullPointerException.
        return matchingClass_.isAssignableFrom(argEvent.getClass());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int priority() {
        return priority_;
    }

}
