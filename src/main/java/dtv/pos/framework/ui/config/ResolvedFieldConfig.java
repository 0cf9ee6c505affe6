package dtv.pos.framework.ui.config;

import com.micros.xstore.config.form.field.FieldType;
import com.micros.xstore.config.form.font.FontType;

/**
 * The configuration a form component is set up with: its field definition (in the variant of the
 * country the form is for), its font, and whether it can be edited.
 */
public class ResolvedFieldConfig {

    private final FieldType _fieldConfig;
    private final FontType _fontConfig;
    private final String _countryId;
    private final boolean _editable;

    /**
     * Creates the resolved configuration.
     *
     * @param argFieldConfig the field definition
     * @param argFontConfig the font, or null for the default
     * @param argCountryId the country the form is for, or null
     * @param argEditable true if the field can be edited
     */
    public ResolvedFieldConfig(FieldType argFieldConfig, FontType argFontConfig, String argCountryId,
            boolean argEditable) {
        _fieldConfig = argFieldConfig;
        _fontConfig = argFontConfig;
        _countryId = argCountryId;
        _editable = argEditable;
    }

    /** @return the field definition */
    public FieldType getFieldConfig() {
        return _fieldConfig;
    }

    /** @return the font, or null for the default */
    public FontType getFontConfig() {
        return _fontConfig;
    }

    /** @return the country the form is for, or null */
    public String getCountryId() {
        return _countryId;
    }

    /** @return true if the field can be edited */
    public boolean isEditable() {
        return _editable;
    }
}
