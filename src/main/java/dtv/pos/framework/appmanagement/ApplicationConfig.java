package dtv.pos.framework.appmanagement;

import dtv.pos.common.OpChainKey;
import dtv.pos.framework.ApplicationData;
import dtv.util.config.AbstractParentConfig;
import dtv.util.config.BooleanConfig;
import dtv.util.config.IConfigObject;

/**
 * The configuration of one application of an application set: its key, whether it is enabled,
 * the chain it starts with and the chain it returns to.
 */
public class ApplicationConfig extends AbstractParentConfig {

    private static final long serialVersionUID = 1L;

    private String _key;
    private boolean _enabled = true;
    private String _startChain;
    private String _defaultChain;

    /** @return the key of the application */
    public String getKey() {
        return _key;
    }

    /** @return true if the application is enabled */
    public boolean getIsEnabled() {
        return _enabled;
    }

    /**
     * Gets the description of the configured application.
     *
     * @return the application data
     */
    public ApplicationData getApplicationData() {
        return new ApplicationData(_key, OpChainKey.valueOf(_startChain), OpChainKey.valueOf(_defaultChain));
    }

    /**
     * {@inheritDoc} Knows "Key", "Enabled", "StartChain" and "DefaultChain".
     */
    @Override
    public void setConfigObject(String argKey, IConfigObject argValue) {
        if ("Key".equalsIgnoreCase(argKey)) {
            _key = argValue.toString();
        }
        else if ("Enabled".equalsIgnoreCase(argKey)) {
            _enabled = (argValue instanceof BooleanConfig) ? ((BooleanConfig) argValue).getValue()
                    : Boolean.parseBoolean(argValue.toString());
        }
        else if ("StartChain".equalsIgnoreCase(argKey)) {
            _startChain = argValue.toString();
        }
        else if ("DefaultChain".equalsIgnoreCase(argKey)) {
            _defaultChain = argValue.toString();
        }
        else {
            warnUnsupported(argKey, argValue);
        }
    }
}
