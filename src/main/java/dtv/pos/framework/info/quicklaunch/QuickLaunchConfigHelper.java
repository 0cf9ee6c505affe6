package dtv.pos.framework.info.quicklaunch;

import dtv.pos.framework.ui.config.ExecConfig;
import dtv.util.config.ConfigHelper;
import dtv.util.config.IConfigObject;

public class QuickLaunchConfigHelper extends ConfigHelper<QuickLaunchConfig> {
    public static final String CONFIG_NAME = "QuickLaunchConfig";

    /**
     * Created on the first getHelper call and replaced by reinitialize.
     */
    private static QuickLaunchConfigHelper _instance = null;

    /**
     * <p>
     * Returns an instance of the receiver.
     *
     * @return the <code>QuickLaunchConfigHelper</code> instance. Never null.
     */
    public static QuickLaunchConfigHelper getHelper() {
        if (_instance == null) {
            _instance = new QuickLaunchConfigHelper();
        }
        return _instance;
    }

    /**
     * <p>
     * Replace the current QuickLaunchConfigHelper instance with a new instance, forcing a reload of
     * this data.
     * <p>
     */
    public static void reinitialize() {
        // Later getHelper calls get the new instance, which loads the config in its constructor;
        // references already held keep the old instance.
        _instance = new QuickLaunchConfigHelper();
    }

    /**
     * <p>
     * Instantiate a new <code>QuickLaunchConfigHelper</code>.
     * </p>
     */
    private QuickLaunchConfigHelper() {
        initialize();
    }

    @Override
    protected String getConfigFileName() {
        return CONFIG_NAME;
    }

    @Override
    protected IConfigObject getConfigObject(String argTagName, String dtype, String argSourceDescription) {
        // The root tag becomes a QuickLaunchConfig and each Exec child an ExecConfig, which
        // QuickLaunchConfig.setConfigObject casts to. Other tags go to the base class.
        if ("QuickLaunchConfig".equalsIgnoreCase(argTagName)) {
            return new QuickLaunchConfig();
        } else if ("Exec".equalsIgnoreCase(argTagName)) {
            return new ExecConfig();
        }

        return super.getConfigObject(argTagName, dtype, argSourceDescription);
    }
}
