package dtv.ui.temp;

/**
 * UI-specific access rules - whether an event should execute, something should
 * be made invisible, etc.
 *
 */
public enum UIAccessLevel {
    /**
     * Event can execute, component should be made visible.
     */
    GRANTED,
    /**
     * Event will fail, component should be invisible or disabled.
     */
    DENIED,
    /**
     * Event will invoke override, component should be visible/enabled.
     */
    DENIED_OVERRIDABLE,
    /**
     * Denial will be displayed, component should be visible/enabled.
     */
    DENIED_SHOWN;
}
