package dtv.pos.ui;

/**
 * Definition of well-known POS UI properties that may be associated with various POS-related UI
 * elements.
 *
 */
public class UIProperties {
    /**
     * The context identifier for components (typically via a text label) used to inform an X-Stream
     * label decorator as to which context the component was created for proper event registration
     * services.
     */
    public static final String CONTEXT_IDENTIFIER = "CONTEXT_IDENTIFIER";
    /**
     * Used to identify the component wrapper instances (specifically concerns components wrapped by
     * the {@code ActionUIComponentWrapper} class).
     */
    public static final String COMPONENT_WRAPPER = "COMPONENT_WRAPPER";
}
