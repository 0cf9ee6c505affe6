package dtv.pos.framework.appmanagement.preflight.config;

import dtv.pos.framework.appmanagement.preflight.check.CheckLevel;
import dtv.pos.framework.appmanagement.preflight.check.IPreFlightCheck;
import dtv.util.config.AbstractParentConfig;
import dtv.util.config.ClassConfig;
import dtv.util.config.ConfigUtils;
import dtv.util.config.IConfigObject;
import dtv.util.config.ParameterConfig;
import dtv.util.config.StringConfig;

import java.util.ArrayList;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * This class represent a pre-flight check with the class that implements the
 * check.
 *
 * @see IPreFlightCheck
 * @see CheckLevel
 */
public class PreFlightCheckConfig extends AbstractParentConfig implements IConfigObject {

    private static final long serialVersionUID = 1L;
    private static final Logger LOG = LogManager.getLogger(PreFlightCheckConfig.class);

    /**
     * Checks are enabled unless the configuration sets enabled to false.
     */
    private boolean enabled_ = true;
    private String name_;
    private String type_;
    private CheckLevel level_;
    private ClassConfig<IPreFlightCheck> class_;
    /**
     * Filled in the order the configuration supplies entries; repeated names are all kept.
     */
    private final List<ParameterConfig> parameters_ = new ArrayList<>();

    /**
     * Method used to get the {@link ClassConfig} that referenced the
     * {@link IPreFlightCheck} to use for this pre-flight check
     *
     * @return the class name of the {@link IPreFlightCheck}
     */
    public ClassConfig<IPreFlightCheck> getCheckClass() {
        return class_;
    }

    /**
     * Method used to get the {@link CheckLevel} enumeration for this
     * pre-flight check
     *
     * @return the {@link CheckLevel}
     */
    public CheckLevel getCheckLevel() {
        return level_;
    }

    /**
     * Method used to get the name of this pre-flight check
     *
     * @return the name of the check
     */
    public String getCheckName() {
        return name_;
    }

    /**
     * Method used to get the type of pre-flight check.
     *
     * @return the type assigned to this check
     */
    public String getCheckType() {
        return type_;
    }

    /**
     * Method used to get an instance of the check.
     *
     * @return the instance, or null if the check is disabled or cannot be
     * instantiated
     */
    public IPreFlightCheck getPreFlightCheck() {
        // Returns null instead of throwing when the check is disabled, has no class configured, or
        // its class cannot be resolved or instantiated; failures are only logged.
        if (!enabled_) {
            return null;
        }
        ClassConfig<IPreFlightCheck> checkClassConfig = getCheckClass();
        if (checkClassConfig == null) {
            return null;
        }
        Class<? extends IPreFlightCheck> clazz = null;
        try {
            clazz = checkClassConfig.getValue();
        } catch (Exception ex) {
            LOG.error("CAUGHT EXCEPTION with " + checkClassConfig.getSourceDescription(), ex);
        }
        if (clazz == null) {
            return null;
        }
        try {
            // Needs a public no-argument constructor. Parameters are applied in configuration
            // order, including the name, type and level entries added by setConfigObject.
            IPreFlightCheck check = checkClassConfig.getValue().newInstance();
            for (ParameterConfig c : parameters_) {
                check.setParameter(c);
            }
            return check;
        } catch (Exception ex) {
            LOG.error("Problem instantiating check " + checkClassConfig, ex);
            return null;
        }
    }

    public boolean isEnabled() {
        return enabled_;
    }

    public void setCheckClass(ClassConfig argValue) {
        class_ = argValue;
    }

    public void setCheckLevel(String argValue) {
        level_ = CheckLevel.forName(argValue);
    }

    public void setCheckName(String argValue) {
        name_ = argValue;
    }

    public void setCheckType(String argValue) {
        type_ = argValue;
    }

    /**
     * The value's type is tested before the key, so a ClassConfig or ParameterConfig is taken
     * whatever its key. Name, type and level are also stored as parameters so the check instance
     * receives them; enabled is not passed on.
     */
    @Override
    public void setConfigObject(String argKey, IConfigObject argValue) {
        if (argValue instanceof ClassConfig) {
            setCheckClass((ClassConfig) argValue);
        } else if (argValue instanceof ParameterConfig) {
            parameters_.add((ParameterConfig) argValue);
        } else if ("name".equalsIgnoreCase(argKey)) {
            name_ = argValue.toString();
            addParameter(argKey, argValue);
        } else if ("type".equalsIgnoreCase(argKey)) {
            type_ = argValue.toString();
            addParameter(argKey, argValue);
        } else if ("level".equalsIgnoreCase(argKey)) {
            setCheckLevel(argValue.toString());
            addParameter(argKey, argValue);
        } else if ("enabled".equalsIgnoreCase(argKey)) {
            enabled_ = ConfigUtils.toBoolean(argValue);
        } else {
            warnUnsupported(argKey, argValue);
        }
        // Runs for every key, unsupported ones included.
        setClean();
    }

    public void setEnabled(boolean argEnabled) {
        enabled_ = argEnabled;
    }

    /**
     * Copies the source location onto both the name and the parameter, so messages point back to
     * the original configuration line.
     */
    private void addParameter(String argName, IConfigObject argValue) {
        StringConfig nameConfig = new StringConfig(argName);
        nameConfig.setSourceInfo(argValue.getSourceUrl(), argValue.getSourceLineNumber());
        ParameterConfig parameterConfig = new ParameterConfig(nameConfig, argValue);
        parameterConfig.setSourceInfo(argValue.getSourceUrl(), argValue.getSourceLineNumber());
        parameters_.add(parameterConfig);
    }

}
