/*
 * Loads the pre-flight check configuration file named by getConfigFileName, making a
 * PreFlightCheckRootConfig for the element whose dtype is Root and a PreFlightCheckConfig for each
 * PreFlightCheck tag. getAllChecks then reads the loaded checks back from that root.
 */
package dtv.pos.framework.appmanagement.preflight.config;

import dtv.util.config.ConfigHelper;
import dtv.util.config.IConfigObject;

/**
 * Config helper that loads the pre-flight check configuration.
 */
public class PreFlightCheckConfigHelper extends ConfigHelper<IConfigObject> {

    public PreFlightCheckConfig[] getAllChecks() {
        // Relies on the root being the PreFlightCheckRootConfig that getConfigObject makes for the
        // Root dtype.
        return ((PreFlightCheckRootConfig) getRootConfig()).getChecks();
    }

    @Override
    protected String getConfigFileName() {
        return "PreFlightCheckConfig";
    }

    @Override
    protected IConfigObject getConfigObject(String argTagName, String argDtype, String argSourceDescription) {
        // The dtype test runs first, so Root wins even on a PreFlightCheck tag; other elements go
        // to the base helper.
        if ("Root".equalsIgnoreCase(argDtype)) {
            return new PreFlightCheckRootConfig();
        } else if ("PreFlightCheck".equalsIgnoreCase(argTagName)) {
            return new PreFlightCheckConfig();
        }
        return super.getConfigObject(argTagName, argDtype, argSourceDescription);
    }

}
