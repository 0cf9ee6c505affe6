package dtv.pos.ui.plaf;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps descriptions of UI properties to the property keys they stand for.
 */
public class UIPropertyMap {

    /**
     * A separate map per instance, not synchronized.
     */
    private final Map<String, String> PROPERTIES = new HashMap<>();

    /**
     * Retrieve the property key this description maps to.
     *
     * @param keyDescription The description of the UI property
     * @return The associated property key
     */
    public String getPropertyKey(String keyDescription) {
        // Returns null for an unmapped description.
        return PROPERTIES.get(keyDescription);
    }

    /**
     * Associate the key to a property key.
     *
     * @param keyDescription The description of the UI property to map
     * @param propertyKey The property key to map to
     */
    public void setPropertyKey(String keyDescription, String propertyKey) {
        // A second call with the same description replaces the earlier key.
        PROPERTIES.put(keyDescription, propertyKey);
    }
}
