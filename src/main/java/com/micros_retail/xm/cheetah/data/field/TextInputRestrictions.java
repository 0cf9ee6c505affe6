package com.micros_retail.xm.cheetah.data.field;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.math.BigDecimal;

/**
 * What the client accepts in a text entry.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "__typeName")
public class TextInputRestrictions {

  private InputRestrictionType _inputType;
  private Integer _maxCharacters;
  private boolean _isEntryMasked;
  private String _regexPolicy;
  private boolean _allowNegative;
  private boolean _incrementable;
  private BigDecimal _minimumAllowedValue;
  private BigDecimal _maximumAllowedValue;
  private Integer _maximumDigits;
  private Integer _maximumFractionalDigits;

  /** @return the input type */
  public InputRestrictionType getInputType() {
    return _inputType;
  }

  /** @param argInputType the input type */
  public void setInputType(InputRestrictionType argInputType) {
    _inputType = argInputType;
  }

  /** @return the max characters */
  public Integer getMaxCharacters() {
    return _maxCharacters;
  }

  /** @param argMaxCharacters the max characters */
  public void setMaxCharacters(Integer argMaxCharacters) {
    _maxCharacters = argMaxCharacters;
  }

  /** @return whether entry masked */
  public boolean getIsEntryMasked() {
    return _isEntryMasked;
  }

  /** @param argIsEntryMasked whether entry masked */
  public void setIsEntryMasked(boolean argIsEntryMasked) {
    _isEntryMasked = argIsEntryMasked;
  }

  /** @return the regex policy */
  public String getRegexPolicy() {
    return _regexPolicy;
  }

  /** @param argRegexPolicy the regex policy */
  public void setRegexPolicy(String argRegexPolicy) {
    _regexPolicy = argRegexPolicy;
  }

  /** @return whether allow negative */
  public boolean getAllowNegative() {
    return _allowNegative;
  }

  /** @param argAllowNegative whether allow negative */
  public void setAllowNegative(boolean argAllowNegative) {
    _allowNegative = argAllowNegative;
  }

  /** @return whether incrementable */
  public boolean getIncrementable() {
    return _incrementable;
  }

  /** @param argIncrementable whether incrementable */
  public void setIncrementable(boolean argIncrementable) {
    _incrementable = argIncrementable;
  }

  /** @return the minimum allowed value */
  public BigDecimal getMinimumAllowedValue() {
    return _minimumAllowedValue;
  }

  /** @param argMinimumAllowedValue the minimum allowed value */
  public void setMinimumAllowedValue(BigDecimal argMinimumAllowedValue) {
    _minimumAllowedValue = argMinimumAllowedValue;
  }

  /** @return the maximum allowed value */
  public BigDecimal getMaximumAllowedValue() {
    return _maximumAllowedValue;
  }

  /** @param argMaximumAllowedValue the maximum allowed value */
  public void setMaximumAllowedValue(BigDecimal argMaximumAllowedValue) {
    _maximumAllowedValue = argMaximumAllowedValue;
  }

  /** @return the maximum digits */
  public Integer getMaximumDigits() {
    return _maximumDigits;
  }

  /** @param argMaximumDigits the maximum digits */
  public void setMaximumDigits(Integer argMaximumDigits) {
    _maximumDigits = argMaximumDigits;
  }

  /** @return the maximum fractional digits */
  public Integer getMaximumFractionalDigits() {
    return _maximumFractionalDigits;
  }

  /** @param argMaximumFractionalDigits the maximum fractional digits */
  public void setMaximumFractionalDigits(Integer argMaximumFractionalDigits) {
    _maximumFractionalDigits = argMaximumFractionalDigits;
  }

  /** Kinds of text entry. */
  public enum InputRestrictionType {
    TEXT, NUMBER, DATE, TIME, PHONE;
  }

}
