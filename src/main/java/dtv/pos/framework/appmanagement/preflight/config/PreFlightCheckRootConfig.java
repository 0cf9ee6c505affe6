/*
 * Collects the PreFlightCheckConfig children passed in by the config loader into a map keyed by
 * check name, and returns them as an array for PreFlightCheckConfigHelper.getAllChecks.
 */
package dtv.pos.framework.appmanagement.preflight.config;

import dtv.util.config.AbstractParentConfig;
import dtv.util.config.IConfigObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Root of the pre-flight check configuration, holding the checks by name.
 */
public class PreFlightCheckRootConfig extends AbstractParentConfig {

    private static final long serialVersionUID = 1L;
    private final Map<String, PreFlightCheckConfig> checks_ = new HashMap<>();

    public PreFlightCheckConfig[] getChecks() {
        // HashMap order is not defined, so the array order need not match the order of the file.
        return checks_.values().toArray(new PreFlightCheckConfig[checks_.size()]);
    }

    @Override
    public void setConfigObject(String argKey, IConfigObject argValue) {
        if (argValue instanceof PreFlightCheckConfig) {
            PreFlightCheckConfig c = (PreFlightCheckConfig) argValue;
            // A later check with the same name replaces the earlier one, so only one of them is
            // returned.
            checks_.put(c.getCheckName(), c);
        } else {
            warnUnsupported(argKey, argValue);
        }
    }

}
