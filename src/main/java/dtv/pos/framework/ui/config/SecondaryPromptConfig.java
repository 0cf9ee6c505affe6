package dtv.pos.framework.ui.config;

/**
 * Whether a prompt is also shown on the second display, in one location of it.
 */
public class SecondaryPromptConfig {

    private final String _promptKey;
    private final String _location;
    private final boolean _enabled;

    /**
     * Creates the configuration.
     *
     * @param argPromptKey the prompt
     * @param argLocation the location on the second display
     * @param argEnabled true if the prompt is shown there
     */
    public SecondaryPromptConfig(String argPromptKey, String argLocation, boolean argEnabled) {
        _promptKey = argPromptKey;
        _location = argLocation;
        _enabled = argEnabled;
    }

    /** @return the prompt */
    public String getPromptKey() {
        return _promptKey;
    }

    /** @return the location on the second display */
    public String getLocation() {
        return _location;
    }

    /** @return true if the prompt is shown there */
    public boolean isEnabled() {
        return _enabled;
    }
}
