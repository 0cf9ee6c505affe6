package dtv.pos.common;

/**
 * Locator for external app handlers.
 */
public interface IExternalAppHandlerLocator {

    /**
     * Gets the handler for a given tag.
     *
     * @param argHandlerTag Tag of the handler expected
     *
     * @return The handler found
     */
    IExternalAppHandler getExternalAppHandler(String argHandlerTag);
}
