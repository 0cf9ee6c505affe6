package dtv.pos.framework.ui.prompt;

import dtv.pos.iframework.action.IXstAction;
import dtv.pos.ui.text.TextFieldInputType;
import dtv.ui.swing.text.IStyler;

import java.util.ArrayList;
import java.util.List;

/**
 * This provides a variety of overrides that the caller of the factory may want to provide when
 * creating the prompt.
 */
public class PromptOverrideProperties {

    /**
     * Starts as an empty list, so the getter returns a list unless the setter is given null.
     */
    private List<IXstAction> _actionOverrides = new ArrayList<IXstAction>();
    private Object _defaultValue;
    /**
     * These Integer limits stay null until set; null means the caller gave no override for that
     * limit.
     */
    private Integer _maxCharacters;
    private Integer _maxFractionalDigits;
    private Integer _maxIntegerDigits;
    /**
     * False unless the caller sets it.
     */
    private boolean _entryIsDisabled;
    private TextFieldInputType _inputType;
    private String _iconKeyOverride;
    private IStyler _promptStyler;

    /**
     * Returns the actionOverrides.
     *
     * @return the List of actions
     */
    public List<IXstAction> getActionOverrides() {
        // Returns the held list itself, so callers can add actions to it directly.
        return _actionOverrides;
    }

    /**
     * Returns the defaultValue.
     *
     * @return the Object containing the default value
     */
    public Object getDefaultValue() {
        return _defaultValue;
    }

    /**
     * Get the icon key override
     *
     * @return the overridden key string
     */
    public String getIconKeyOverride() {
        return _iconKeyOverride;
    }

    /**
     * Returns the inputType.
     *
     * @return the inputType
     */
    public TextFieldInputType getInputType() {
        return _inputType;
    }

    /**
     * Returns the maxCharacters.
     *
     * @return the maxCharacters
     */
    public Integer getMaxCharacters() {
        return _maxCharacters;
    }

    /**
     * Returns the maxFractionalDigits.
     *
     * @return the maxFractionalDigits
     */
    public Integer getMaxFractionalDigits() {
        return _maxFractionalDigits;
    }

    /**
     * Returns the maxIntegerDigits.
     *
     * @return the maxIntegerDigits
     */
    public Integer getMaxIntegerDigits() {
        return _maxIntegerDigits;
    }

    /**
     * Returns the value of the prompt styler override.
     *
     * @return an IStyler
     */
    public IStyler getPromptStyler() {
        return _promptStyler;
    }

    /**
     * Returns the entryIsDisabled.
     *
     * @return the entryIsDisabled
     */
    public boolean isEntryIsDisabled() {
        return _entryIsDisabled;
    }

    /**
     * Set the actionOverrides.
     *
     * @param argActionOverrides the actionOverrides to set
     */
    public void setActionOverrides(List<IXstAction> argActionOverrides) {
        // Stores the given list without copying it, so later changes to that list show through.
        _actionOverrides = argActionOverrides;
    }

    /**
     * Set the defaultValue.
     *
     * @param argDefaultValue the defaultValue to set
     */
    public void setDefaultValue(Object argDefaultValue) {
        _defaultValue = argDefaultValue;
    }

    /**
     * Sets the entryIsDisabled.
     *
     * @param argEntryIsDisabled the entryIsDisabled to set
     */
    public void setEntryIsDisabled(boolean argEntryIsDisabled) {
        _entryIsDisabled = argEntryIsDisabled;
    }

    /**
     * Sets the icon key override
     *
     * @param argIconKeyOverride the overridden key string
     */
    public void setIconKeyOverride(String argIconKeyOverride) {
        _iconKeyOverride = argIconKeyOverride;
    }

    /**
     * Sets the inputType.
     *
     * @param argInputType the inputType to set
     */
    public void setInputType(TextFieldInputType argInputType) {
        _inputType = argInputType;
    }

    /**
     * Sets the maxCharacters.
     *
     * @param argMaxCharacters the maxCharacters to set
     */
    public void setMaxCharacters(Integer argMaxCharacters) {
        _maxCharacters = argMaxCharacters;
    }

    /**
     * Sets the maxFractionalDigits.
     *
     * @param argMaxFractionalDigits the maxFractionalDigits to set
     */
    public void setMaxFractionalDigits(Integer argMaxFractionalDigits) {
        _maxFractionalDigits = argMaxFractionalDigits;
    }

    /**
     * Sets the maxIntegerDigits.
     *
     * @param argMaxIntegerDigits the maxIntegerDigits to set
     */
    public void setMaxIntegerDigits(Integer argMaxIntegerDigits) {
        _maxIntegerDigits = argMaxIntegerDigits;
    }

    /**
     * Sets the value of the prompt styler override
     *
     * @param argPromptStyler an IStyler
     */
    public void setPromptStyler(IStyler argPromptStyler) {
        _promptStyler = argPromptStyler;
    }
}
