package dtv.pos.framework.ui.prompt;

import com.micros.xstore.config.common.DataField;
import com.micros.xstore.config.common.Parameter;

import dtv.pos.framework.ui.config.EditFormatterParams;
import dtv.pos.ui.text.IEditFormatterParams;
import dtv.pos.ui.text.TextFieldFormatterFactory;
import dtv.pos.ui.text.TextFieldFormatters;
import dtv.pos.ui.text.TextFieldInputType;
import dtv.pos.ui.text.formatter.IDtvTextFormatter;

import java.math.BigDecimal;

import javax.swing.JFormattedTextField;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Properties relating to the entry of text data through the prompt subsystem.
 */
public class DataFieldProperties {

    private static final Logger LOG = LogManager.getLogger(DataFieldProperties.class);

    private Object _defaultValue;
    private IEditFormatterParams _editFormatterParameters;
    private boolean _isFingerprintEnabled;
    private boolean _isEntryDisabled;
    private boolean _isEntryMasked;
    private boolean _isEditable = true;
    private final DataField _dataFieldConfig;
    private TextFieldInputType _editFormatType;
    private TextFieldInputType _displayFormatType;
    private String _inputPurpose;

    /**
     * Constructor for use if override properties do not apply
     * @param argDataFieldType A data field type representing the prompt
     */
    public DataFieldProperties(DataField argDataFieldType) {
        // Delegates with a fresh override set, fingerprint reading turned off and no input
        // purpose.
        this(argDataFieldType, new PromptOverrideProperties(), false, null);
    }

    /**
     * Constructor
     * @param argDataFieldType A {@link DataField} configuration
     * @param argOverrides Override properties
     * @param argFingerprintEnabled Setting from prompt configuration to determine usage of fingerprint reader
     * @param argInputPurpose The purpose of the text entry
     */
    public DataFieldProperties(DataField argDataFieldType, PromptOverrideProperties argOverrides,
            boolean argFingerprintEnabled, String argInputPurpose) {

        // The data field config may be null. In that case both format types stay null, the flags
        // keep their field defaults and getFormatters returns the shared defaults.
        _dataFieldConfig = argDataFieldType;
        _defaultValue = argOverrides.getDefaultValue();
        _isFingerprintEnabled = argFingerprintEnabled;
        _editFormatterParameters = new EditFormatterParams();
        _inputPurpose = argInputPurpose;

        if (argDataFieldType != null) {
            // A missing edit format means SIMPLE, and a missing display format reuses the edit
            // format. The display type is fixed here, before the override input type is applied
            // below, so an override changes only the edit type.
            _editFormatType = argDataFieldType.getEditFormat() == null ? TextFieldInputType.SIMPLE : TextFieldInputType.forName(argDataFieldType.getEditFormat().value());
            _displayFormatType = argDataFieldType.getDisplayFormat() == null ? _editFormatType : TextFieldInputType.forName(argDataFieldType.getDisplayFormat().value());
            // Unset flags default to editable true, and to entry disabled and entry masked false.
            _isEditable = argDataFieldType.getEditable() == null ? true : argDataFieldType.getEditable().booleanValue();
            _isEntryDisabled = argDataFieldType.getEntryDisabled() == null ? false : argDataFieldType.getEntryDisabled().booleanValue();
            _isEntryMasked = argDataFieldType.getEntryMasked() == null ? false : argDataFieldType.getEntryMasked().booleanValue();

            // Parameter names match case-insensitively, and a repeated name overwrites the earlier
            // value. Integer.valueOf and BigDecimal throw on a missing or non-numeric value.
            // Boolean.valueOf yields false for anything but "true" in any case, including null.
            for (Parameter param : argDataFieldType.getParameters()) {

                if ("maxCharacters".equalsIgnoreCase( param.getName() )) {
                    _editFormatterParameters.setMaxCharacters(Integer.valueOf(getParameterValue(param)));
                }
                else if ("regexPolicy".equalsIgnoreCase( param.getName() )) {
                    _editFormatterParameters.setRegexPolicy(getParameterValue(param));
                }
                else if ("maximumIntegerDigits".equalsIgnoreCase( param.getName() )) {
                    _editFormatterParameters.setMaximumIntegerDigits(Integer.valueOf(getParameterValue(param)));
                }
                else if ("maximumFractionalDigits".equalsIgnoreCase( param.getName() )) {
                    _editFormatterParameters.setMaximumFractionalDigits(Integer.valueOf(getParameterValue(param)));
                }
                else if ("allowNegative".equalsIgnoreCase( param.getName() )) {
                    _editFormatterParameters.setAllowNegative(Boolean.valueOf(getParameterValue(param)));
                }
                else if ("allowNull".equalsIgnoreCase( param.getName() )) {
                    _editFormatterParameters.setAllowNull(Boolean.valueOf(getParameterValue(param)));
                }
                else if ("maximumAllowedValue".equalsIgnoreCase( param.getName() )) {
                    _editFormatterParameters.setMaximumAllowedValue(new BigDecimal(getParameterValue(param)));
                }
                else if ("minimumAllowedValue".equalsIgnoreCase( param.getName() )) {
                    _editFormatterParameters.setMinimumAllowedValue(new BigDecimal(getParameterValue(param)));
                }
                else if ("incrementable".equalsIgnoreCase( param.getName() )) {
                    _editFormatterParameters.setIncrementable(Boolean.valueOf(getParameterValue(param)));
                }
                else {
                    // Unknown names are only logged and do not stop construction.
                    LOG.warn("unexpected param [" + param.getName() + "]");
                }
            }
        }

        // Overrides are applied after the configured parameters, so they win. For example,
        // maxCharacters 20 in config with an override of 10 gives 10.
        if (argOverrides.getInputType() != null) {
            _editFormatType = argOverrides.getInputType();
        }

        if (argOverrides.getMaxCharacters() != null) {
            _editFormatterParameters.setMaxCharacters(argOverrides.getMaxCharacters());
        }

        if (argOverrides.getMaxIntegerDigits() != null) {
            _editFormatterParameters.setMaximumIntegerDigits(argOverrides.getMaxIntegerDigits());
        }

        if (argOverrides.getMaxFractionalDigits() != null) {
            _editFormatterParameters.setMaximumFractionalDigits(argOverrides.getMaxFractionalDigits());
        }
    }

    /**
     * Return the default value of the text
     * @return The default value that was set
     */
    public Object getDefaultValue() {
        return _defaultValue;
    }

    /**
     * Get the display format type for the text prompt
     * @return The {@link TextFieldInputType}
     */
    public TextFieldInputType getDisplayFormatType() {
        return _displayFormatType;
    }

    /**
     * Get the edit formats parameters
     * @return A {@link IEditFormatterParams} instance
     */
    public IEditFormatterParams getEditFormatterParameters() {
        return _editFormatterParameters;
    }

    /**
     * Get the edit format type for the text prompt
     * @return The {@link TextFieldInputType}
     */
    public TextFieldInputType getEditFormatType() {
        return _editFormatType;
    }

    /**
     * Get the formatters that defined
     * @return The formatters associated to the text prompt in {@link TextFieldFormatters}
     */
    public TextFieldFormatters getFormatters() {
        // Without a data field config, the edit formatter parameters are never applied.
        if (_dataFieldConfig == null) {
            return TextFieldFormatters.DEFAULT;
        }

        String editPattern = _dataFieldConfig.getEditPattern();
        // The display pattern falls back to the edit pattern.
        String displayPattern = _dataFieldConfig.getDisplayPattern() == null ? editPattern : _dataFieldConfig.getDisplayPattern();

        JFormattedTextField.AbstractFormatter editFormatter = TextFieldFormatterFactory.getInstance().getFormatter(_editFormatType, editPattern);

        // Edit and display formatters share one parameter instance, so limits such as
        // maxCharacters reach both.
        if (editFormatter instanceof IDtvTextFormatter) {
            ((IDtvTextFormatter)editFormatter).setParameters(_editFormatterParameters);
        }

        JFormattedTextField.AbstractFormatter displayFormatter = TextFieldFormatterFactory.getInstance().getFormatter(_displayFormatType, displayPattern);

        if (displayFormatter instanceof IDtvTextFormatter) {
            ((IDtvTextFormatter)displayFormatter).setParameters(_editFormatterParameters);
        }

        return new TextFieldFormatters(editFormatter, displayFormatter);
    }

    /**
     * Get the input purpose.
     * @return The purpose string.
     */
    public String getInputPurpose() {
        return _inputPurpose;
    }

    /**
     * Indicates if the entry of text is allowed by the operator if applicable
     * @return true if editable
     */
    public boolean isEditable() {
        return _isEditable;
    }

    /**
     * Indicates if entry is disabled for the text entry
     * @return true if it is
     */
    public boolean isEntryDisabled() {
        return _isEntryDisabled;
    }

    /**
     * Indicates if defined value is masked if applicable
     * @return true if masked
     */
    public boolean isEntryMasked() {
        return _isEntryMasked;
    }

    /**
     * Indicates if fingerprint reader should be used
     * @return true if enabled
     */
    public boolean isFingerprintEnabled() {
        return _isFingerprintEnabled;
    }

    /**
     * Returns null when the parameter has neither a direct value nor any listed values.
     */
    private String getParameterValue(Parameter argParameter) {
        // Prefer the direct value; otherwise fall back to the first listed value
        String value = null;

        if (argParameter.getValue() != null) {
            value = argParameter.getValue();
        }
        else if (!argParameter.getParamValues().isEmpty()) {
            value = argParameter.getParamValues().get(0);
        }
        return value;
    }

}
