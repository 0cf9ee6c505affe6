package dtv.pos.common;

/**
 * A simple class to provide the assembly of a system configuration key.
 */
public class SysConfigKey {

    private static final String KEY_SEPARATOR = "---";
    private static String STORE_TAG = "Store";
    private static String SYSTEM_CONFIG_TAG = "SystemConfig";
    private static String REGISTER_CONFIG_TAG = "RegisterConfig";

    private String _assembledKey;

    /**
     * Creates a new instance of SysConfigKey after ensuring that all of the parts are properly
     * combined.
     *
     * @param argKeys the parts of the configuration element to construct.
     */
    public SysConfigKey(String... argKeys) {
        StringBuilder builder = new StringBuilder();
        // Every part but the last is followed by the separator, and the Store, SystemConfig and
        // RegisterConfig tags are dropped, e.g. ("Store", "Tax", "Rate") gives "Tax---Rate".
        for (int i = 0; i < argKeys.length - 1; i++) {
            String key = argKeys[i];

            if (STORE_TAG.equals(key) || SYSTEM_CONFIG_TAG.equals(key) || REGISTER_CONFIG_TAG.equals(key)) {
                continue;
            }
            
            builder.append(key);
            builder.append(KEY_SEPARATOR);
        }

        // The last part is appended even if it is a tag. Calling with no parts throws
        // ArrayIndexOutOfBoundsException here.
        builder.append(argKeys[argKeys.length - 1]);
        _assembledKey = builder.toString();
    }

    /**
     * Two keys are considered equal when their assembled string forms match.
     */
    @Override
    public boolean equals(Object argOther) {
        if (argOther == null) {
            return false;
        }
        if (!(argOther instanceof SysConfigKey)) {
            return false;
        }
        // Compares against the other key's toString, which is its assembled key, so this agrees
        // with hashCode.
        return _assembledKey.equals(argOther.toString());
    }

    @Override
    public int hashCode() {
        return _assembledKey.hashCode();
    }

    @Override
    public String toString() {
        return _assembledKey;
    }

}
