package dtv.pos.framework.ui.config;

import java.util.HashMap;
import java.util.Map;

/**
 * Which prompts are shown on the second display, and where. A prompt that is not configured for a
 * location is not shown there.
 */
public class SecondaryPromptSetConfig {

    private final Map<String, SecondaryPromptConfig> _configs = new HashMap<>();

    /**
     * Adds the configuration of a prompt in a location.
     *
     * @param argConfig the configuration
     */
    public void add(SecondaryPromptConfig argConfig) {
        _configs.put(key(argConfig.getPromptKey(), argConfig.getLocation()), argConfig);
    }

    /**
     * Gets the configuration of a prompt in a location.
     *
     * @param argPromptKey the prompt
     * @param argLocation the location
     * @return the configuration; a disabled one if none is configured
     */
    public SecondaryPromptConfig getChild(String argPromptKey, String argLocation) {
        SecondaryPromptConfig config = _configs.get(key(argPromptKey, argLocation));
        return (config != null) ? config : new SecondaryPromptConfig(argPromptKey, argLocation, false);
    }

    private static String key(String argPromptKey, String argLocation) {
        return argPromptKey + "|" + argLocation;
    }
}
