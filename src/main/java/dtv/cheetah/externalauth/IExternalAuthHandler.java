package dtv.cheetah.externalauth;

import java.util.Map;

/**
 * API for a service that can be used as an external authorization flow
 *
 */
public interface IExternalAuthHandler {
    /**
     * Gets the forwarding parameters to send to an external authorization service.
     *
     * @return The parameters to forward as a map
     */
    Map<String, String> getInitialParameters();

    /**
     * Allows the handler to process response data from an external authorization service.
     * @param argResponseData The response data to process.
     */
    void processResponseData(Map<String, String> argResponseData);
}
