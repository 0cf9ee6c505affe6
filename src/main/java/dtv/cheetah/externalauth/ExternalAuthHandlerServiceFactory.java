package dtv.cheetah.externalauth;

/**
 * Declares the base interface for external authorization handler services.
 */
public interface ExternalAuthHandlerServiceFactory {

    /**
     * Returns an external authorization handler flow that implements the {@link IExternalAuthHandler} methods.
     * @param argKey the handler service key identifying it
     * @return the {@link IExternalAuthHandler} service
     */
    IExternalAuthHandler getExternalAuthHandler(String argKey);

}
