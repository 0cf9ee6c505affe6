/*
 * Holds the quick-launch grid settings read from configuration: a width and height (both 4 unless
 * set) and the exec entries, stored by name. The config loader feeds each child through
 * setConfigObject, matching keys without regard to case and passing unknown keys to
 * warnUnsupported.
 */
package dtv.pos.framework.info.quicklaunch;

import dtv.pos.framework.ui.config.ExecConfig;
import dtv.util.config.AbstractParentConfig;
import dtv.util.config.ConfigUtils;
import dtv.util.config.IConfigObject;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class QuickLaunchConfig extends AbstractParentConfig {
    private static final long serialVersionUID = 1L;
    private int width_ = 4;
    private int height_ = 4;
    private final Map<String, ExecConfig> execs_ = new LinkedHashMap<String, ExecConfig>();

    public Collection<ExecConfig> getExecConfigs() {
        return execs_.values();
    }

    public int getHeight() {
        return height_;
    }

    public int getWidth() {
        return width_;
    }

    public void setConfigObject(String argKey, IConfigObject argValue) {
        if ("width".equalsIgnoreCase(argKey)) {
            width_ = ConfigUtils.toInt(argValue);
        } else if ("height".equalsIgnoreCase(argKey)) {
            height_ = ConfigUtils.toInt(argValue);
        } else if ("Exec".equalsIgnoreCase(argKey)) {
            ExecConfig config = (ExecConfig) argValue;
            // The map keeps insertion order, so getExecConfigs returns execs in file order. A
            // second exec with the same name replaces the first one's value but keeps the first
            // one's position.
            execs_.put(config.getName(), config);
        } else {
            warnUnsupported(argKey, argValue);
        }
    }

}
