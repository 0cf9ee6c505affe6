package dtv.pos.framework.security;

/**
 * Whether a login asks for a second user (for example a manager) after the first one.
 */
public enum SecondPromptSettings {
    /** No second user is asked for. */
    NO_PROMPT,
    /** A second user is asked for. */
    PROMPT;
}
