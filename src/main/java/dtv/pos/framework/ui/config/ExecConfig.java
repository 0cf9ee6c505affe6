package dtv.pos.framework.ui.config;

import dtv.util.config.AbstractParentConfig;
import dtv.util.config.BooleanConfig;
import dtv.util.config.IConfigObject;
import dtv.util.config.ParameterConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The configuration of an external program a button launches: its name, text and icon, the
 * directory and executable, its parameters, and whether it is monitored until it ends.
 */
public class ExecConfig extends AbstractParentConfig {

    private static final long serialVersionUID = 1L;

    private String _name;
    private String _text;
    private String _icon;
    private String _directory;
    private String _executable;
    private boolean _monitor;
    private final List<ParameterConfig> _parameters = new ArrayList<>();

    /** @return the name */
    public String getName() {
        return _name;
    }

    /** @return the translation key of the button text, or null */
    public String getText() {
        return _text;
    }

    /** @return the key of the button icon, or null */
    public String getIcon() {
        return _icon;
    }

    /** @return the directory of the executable (also the working directory), or null */
    public String getDirectory() {
        return _directory;
    }

    /** @return the executable */
    public String getExecutable() {
        return _executable;
    }

    /** @return true if the program is watched until it ends */
    public boolean getMonitor() {
        return _monitor;
    }

    /** @return the command line parameters, in order */
    public List<ParameterConfig> getParameterConfigs() {
        return Collections.unmodifiableList(_parameters);
    }

    /**
     * {@inheritDoc} Knows "Name", "Text", "Icon", "Directory", "Executable", "Monitor" and
     * "Parameter".
     */
    @Override
    public void setConfigObject(String argKey, IConfigObject argValue) {
        if ("Name".equalsIgnoreCase(argKey)) {
            _name = argValue.toString();
        }
        else if ("Text".equalsIgnoreCase(argKey)) {
            _text = argValue.toString();
        }
        else if ("Icon".equalsIgnoreCase(argKey)) {
            _icon = argValue.toString();
        }
        else if ("Directory".equalsIgnoreCase(argKey)) {
            _directory = argValue.toString();
        }
        else if ("Executable".equalsIgnoreCase(argKey)) {
            _executable = argValue.toString();
        }
        else if ("Monitor".equalsIgnoreCase(argKey)) {
            _monitor = (argValue instanceof BooleanConfig) ? ((BooleanConfig) argValue).getValue()
                    : Boolean.parseBoolean(argValue.toString());
        }
        else if ((argValue instanceof ParameterConfig) && "Parameter".equalsIgnoreCase(argKey)) {
            _parameters.add((ParameterConfig) argValue);
        }
        else {
            warnUnsupported(argKey, argValue);
        }
    }
}
