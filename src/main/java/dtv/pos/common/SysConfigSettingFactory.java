package dtv.pos.common;

import com.micros.xstore.config.ISingleElementConfigMgr;
import com.micros.xstore.config.settings.SettingType;
import com.micros.xstore.config.settings.SysConfig;

import java.math.BigDecimal;
import java.time.LocalTime;
import java.util.Arrays;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Provides access to particular configuration elements by key path. This class is provided to make
 * certain configuration elements easier to access than by using {@code ConfigurationMgr} directly.
 */
public class SysConfigSettingFactory {

    /**
     * Type-specific functional interface for data conversions.
     *
     * @param <T> type for the converted value
     */
    private interface IDataTypeConverter<T> {

        /**
         * Resolves the specified String form to the desired data type.
         *
         * @param argValue String representation to be resolved
         * @return the converted value
         */
        T convert(String argValue);

    }

    private static final Logger LOG = LogManager.getLogger(SysConfigSettingFactory.class);

    private ISingleElementConfigMgr<SysConfig, SettingType> _configMgr;

    /**
     * Creates a new instance of SysConfigSettingFactory using the provided
     * {@code ISingleElementConfigMgr}.
     *
     * @param argConfigMgr the {@code ISingleElementConfigMgr} responsible for handling
     *                     {@code SettingType} instances within the Xstore configuration hierarchy
     */
    public SysConfigSettingFactory(ISingleElementConfigMgr<SysConfig, SettingType> argConfigMgr) {
        _configMgr = argConfigMgr;
    }

    /**
     * Returns the provided setting as a {@code BigDecimal}.
     *
     * @param argKeys the path of the desired configuration
     * @return the {@code BigDecimal} representation of the located configuration.
     */
    public BigDecimal getBigDecimal(String... argKeys) {
        // A missing setting returns null from this method. ZERO only covers a found setting whose
        // value is null, and non-numeric text throws NumberFormatException.
        BigDecimal result = getSetting(new SysConfigKey(argKeys),
                argValue -> argValue == null ? BigDecimal.ZERO : new BigDecimal(argValue));
        return result;
    }

    /**
     * Returns the provided setting as a boolean.
     *
     * @param argKeys the path of the desired configuration
     * @return the boolean representation of the located configuration.
     */
    public boolean getBoolean(String... argKeys) {
        // Only "true", in any letter case, gives true; any other text, a null value or a missing
        // setting gives false.
        Boolean result = getSetting(new SysConfigKey(argKeys), argValue -> Boolean.valueOf(argValue));
        return result != null ? result.booleanValue() : false;
    }

    /**
     * @return a String representation of the current configuration.
     */
    public String getConfigInfo() {
        return _configMgr.getConfigInfo();
    }

    /**
     * Returns the provided setting as a {@code Class}. Note that the provisioned String must be
     * specified as a fully qualified name.
     *
     * @param argKeys the path of the desired configuration
     * @return a {@code Class} instance.
     */
    public Class getConfiguredClass(String... argKeys) {
        // Only ClassNotFoundException is caught, logged and turned into a null result; any other
        // failure from Class.forName propagates to the caller.
        Class result = getSetting(new SysConfigKey(argKeys), argValue -> {
            Class clazz = null;
            try {
                clazz = Class.forName(argValue);
            } catch (ClassNotFoundException ex) {
                LOG.error("The system system [" + Arrays.toString(argKeys) + "] specifies a class that does not exist [" + argValue + "].");
            }
            return clazz;
        });
        return result;
    }

    /**
     * Returns the provided setting as a primitive integer.
     *
     * @param argKeys the path of the desired configuration
     * @return an integer.
     */
    public int getInt(String... argKeys) {
        // A missing setting gives 0, but unparsable text throws NumberFormatException rather than
        // defaulting.
        Integer result = getSetting(new SysConfigKey(argKeys), argValue -> Integer.valueOf(argValue));
        return result != null ? result.intValue() : 0;
    }

    /**
     * Returns the provided setting as a primitive long.
     *
     * @param argKeys the path of the desired configuration
     * @return a long.
     */
    public long getLong(String... argKeys) {
        // Same rules as getInt: a missing setting gives 0L and unparsable text throws.
        Long result = getSetting(new SysConfigKey(argKeys), argValue -> Long.valueOf(argValue));
        return result != null ? result.longValue() : 0L;
    }

    /**
     * Returns the provided setting as a String.
     *
     * @param argKeys the path of the desired configuration
     * @return the String representation of the located configuration.
     */
    public String getString(String... argKeys) {
        // Returns null when the setting is missing.
        String result = getSetting(new SysConfigKey(argKeys), argValue -> argValue);
        return result;
    }

    /**
     * Returns the provided setting as a {@code LocalTime}.
     *
     * @param argKeys the path of the desired configuration
     * @return the LocalTime representation of the located configuration.
     */
    public LocalTime getTime(String... argKeys) {
        LocalTime result = getSetting(new SysConfigKey(argKeys), argValue -> {
            // Expects ISO text such as "13:45" or "13:45:30"; other text throws
            // DateTimeParseException.
            return LocalTime.parse(argValue);
        });
        // A missing setting gives LocalTime.MIN, which is 00:00.
        return result != null ? result : LocalTime.MIN;
    }

    /**
     * Initializes the system configuration factory.
     */
    void initializeConfigurationMgr() {
        ConfigurationMgr.setConfigSettingFactory(this);
    }

    /**
     * Obtains a configuration element and converts the found value using the supplied converter.
     *
     * @param argKey       the key of the desired configuration element.
     * @param argConverter the type-specific converter for the found configuration value.
     * @return the converted value of the found configuration.
     */
    private <T> T getSetting(SysConfigKey argKey, IDataTypeConverter<T> argConverter) {
        // The lookup uses the single assembled key, e.g. "Tax---Rate", not the separate parts.
        SettingType settingConfig = _configMgr.getConfigObject(argKey.toString());

        // Returning null here lets each typed getter choose its own default; converters never run
        // for a missing setting.
        if (settingConfig == null) {
            LOG.warn("No SystemSetting configuration was found for [" + argKey + "].");
            return null;
        }

        T result = argConverter.convert(settingConfig.getValue());
        return result;
    }

}
