/*
 * Holds one data field's formatter limits as a mutable bean: each setter stores its argument
 * unchanged and the matching getter returns it, with no checks and no state shared between
 * properties.
 */
package dtv.pos.framework.ui.config;

import dtv.pos.ui.text.IEditFormatterParams;

import java.math.BigDecimal;

/**
 * The limits a text field's edit formatter applies, as configured for a data field; null means
 * the formatter's default.
 */
public class EditFormatterParams implements IEditFormatterParams {

    /**
     * The Boolean wrappers allow three states (true, false, and null for not configured), so an
     * unset flag stays distinct from an explicit false.
     */
    private Boolean _allowNegative;
    private Boolean _allowNull;
    private Boolean _incrementable;
    /**
     * Integer limits keep null apart from zero: 0 is stored as a real limit, while null leaves the
     * setting unset.
     */
    private Integer _maxCharacters;
    /**
     * The two bounds are stored independently; neither setter compares them, so a minimum above
     * the maximum is kept as given.
     */
    private BigDecimal _maximumAllowedValue;
    private BigDecimal _minimumAllowedValue;
    private Integer _maximumFractionalDigits;
    private Integer _maximumIntegerDigits;
    /**
     * Kept as a plain string and not compiled here, so the setter accepts a malformed pattern
     * without error.
     */
    private String _regexPolicy;

    @Override
    public Boolean getAllowNegative() {
        return _allowNegative;
    }

    @Override
    public void setAllowNegative(Boolean argValue) {
        _allowNegative = argValue;
    }

    @Override
    public Boolean getAllowNull() {
        return _allowNull;
    }

    @Override
    public void setAllowNull(Boolean argValue) {
        _allowNull = argValue;
    }

    @Override
    public Boolean getIncrementable() {
        return _incrementable;
    }

    @Override
    public void setIncrementable(Boolean argValue) {
        _incrementable = argValue;
    }

    @Override
    public Integer getMaxCharacters() {
        return _maxCharacters;
    }

    @Override
    public void setMaxCharacters(Integer argValue) {
        _maxCharacters = argValue;
    }

    @Override
    public BigDecimal getMaximumAllowedValue() {
        return _maximumAllowedValue;
    }

    @Override
    public void setMaximumAllowedValue(BigDecimal argValue) {
        _maximumAllowedValue = argValue;
    }

    @Override
    public BigDecimal getMinimumAllowedValue() {
        return _minimumAllowedValue;
    }

    @Override
    public void setMinimumAllowedValue(BigDecimal argValue) {
        _minimumAllowedValue = argValue;
    }

    @Override
    public Integer getMaximumFractionalDigits() {
        return _maximumFractionalDigits;
    }

    @Override
    public void setMaximumFractionalDigits(Integer argValue) {
        _maximumFractionalDigits = argValue;
    }

    @Override
    public Integer getMaximumIntegerDigits() {
        return _maximumIntegerDigits;
    }

    @Override
    public void setMaximumIntegerDigits(Integer argValue) {
        _maximumIntegerDigits = argValue;
    }

    @Override
    public String getRegexPolicy() {
        return _regexPolicy;
    }

    @Override
    public void setRegexPolicy(String argValue) {
        _regexPolicy = argValue;
    }
}
