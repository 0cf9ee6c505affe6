package dtv.pos.framework.ui.prompt;

import com.micros.xstore.config.impl.ConfigLoadingException;

/**
 * An interface used to interact with configured prompts.
 *
 */
public interface IPromptFactory {

    /**
     * Obtains the Data Field Properties for the specified prompt.
     * @param argPromptName The prompt name
     * @return A DataFieldProperties
     */
    DataFieldProperties getDataFieldProperties(String argPromptName);

    /**
     * Get the prompt by name
     * @param argPromptName  The prompt name
     * @return A {@link IPrompt} instance or null.
     */
    IPrompt getPrompt(String argPromptName);

    /**
     * Get the prompt by name with overrides
     * @param argPromptName  The prompt name
     * @param argOverrides Properties to override
     * @return A {@link IPrompt} instance or null.
     */
    IPrompt getPrompt(String argPromptName, PromptOverrideProperties argOverrides);

    /**
     * Initializes configuration.
     * @throws ConfigLoadingException Thrown if configuration cannot be loaded
     */
    void init() throws ConfigLoadingException;

}
