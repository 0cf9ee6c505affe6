package dtv.pos.common;

import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.req.IOpRequest;

import java.util.List;

/**
 * Provides access to registered skipping form types.
 */
public class SkipTypeRegistry {

    /** The registered types */
    private List<String> _registry;

    /**
     * Evaluates a response's contained requests and determines if the request form key is registered.
     *
     * @param argResponse the response to evaluate
     * @return the first registered form key; otherwise {@code null}.
     */
    public String getRegisteredKey(IOpResponse argResponse) {
        String result = null;
        // Requests are checked in the order the response returns them, so the first registered key
        // wins and later ones are never examined. Requests without a UI key are skipped.
        for (IOpRequest request : argResponse.getOpRequests()) {
            String key = request.getUiRequestKey();
            if (key != null && isRegistered(key)) {
                result = key;
                break;
            }
        }
        return result;
    }

    /**
     * Getter for the property
     *
     * @return value of property
     */
    public List<String> getRegistry() {
        return _registry;
    }

    /**
     * Determines whether a particular form key is registered.
     *
     * @param argFormKey the key to evaluate
     * @return {@code true} if the key is found in the registry; otherwise {@code false}.
     */
    public boolean isRegistered(String argFormKey) {
        // setRegistry must have been called first; with no list set, this lookup throws
        // NullPointerException.
        return _registry.contains(argFormKey);
    }

    /**
     * Setter for the property
     *
     * @param argRegistry value of new property
     */
    public void setRegistry(List<String> argRegistry) {
        // Keeps the caller's list itself, so later changes to that list change what is registered.
        _registry = argRegistry;
    }

}
