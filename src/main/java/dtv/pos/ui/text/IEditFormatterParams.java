package dtv.pos.ui.text;

import java.math.BigDecimal;

/**
 * The settings of an edit formatter. A setting that is <code>null</code> is not set and leaves the
 * formatter's own value.
 */
public interface IEditFormatterParams {

  /**
   * Tells whether negative values may be entered.
   *
   * @return the setting, or <code>null</code>
   */
  Boolean getAllowNegative();

  /**
   * Sets whether negative values may be entered.
   *
   * @param argValue the setting
   */
  void setAllowNegative(Boolean argValue);

  /**
   * Tells whether the field may be left empty.
   *
   * @return the setting, or <code>null</code>
   */
  Boolean getAllowNull();

  /**
   * Sets whether the field may be left empty.
   *
   * @param argValue the setting
   */
  void setAllowNull(Boolean argValue);

  /**
   * Tells whether the value can be stepped up and down.
   *
   * @return the setting, or <code>null</code>
   */
  Boolean getIncrementable();

  /**
   * Sets whether the value can be stepped up and down.
   *
   * @param argValue the setting
   */
  void setIncrementable(Boolean argValue);

  /**
   * Gets the greatest number of characters.
   *
   * @return the setting, or <code>null</code>
   */
  Integer getMaxCharacters();

  /**
   * Sets the greatest number of characters.
   *
   * @param argValue the setting
   */
  void setMaxCharacters(Integer argValue);

  /**
   * Gets the greatest value allowed.
   *
   * @return the setting, or <code>null</code>
   */
  BigDecimal getMaximumAllowedValue();

  /**
   * Sets the greatest value allowed.
   *
   * @param argValue the setting
   */
  void setMaximumAllowedValue(BigDecimal argValue);

  /**
   * Gets the smallest value allowed.
   *
   * @return the setting, or <code>null</code>
   */
  BigDecimal getMinimumAllowedValue();

  /**
   * Sets the smallest value allowed.
   *
   * @param argValue the setting
   */
  void setMinimumAllowedValue(BigDecimal argValue);

  /**
   * Gets the greatest number of fraction digits.
   *
   * @return the setting, or <code>null</code>
   */
  Integer getMaximumFractionalDigits();

  /**
   * Sets the greatest number of fraction digits.
   *
   * @param argValue the setting
   */
  void setMaximumFractionalDigits(Integer argValue);

  /**
   * Gets the greatest number of integer digits.
   *
   * @return the setting, or <code>null</code>
   */
  Integer getMaximumIntegerDigits();

  /**
   * Sets the greatest number of integer digits.
   *
   * @param argValue the setting
   */
  void setMaximumIntegerDigits(Integer argValue);

  /**
   * Gets the regular expression the text must match.
   *
   * @return the setting, or <code>null</code>
   */
  String getRegexPolicy();

  /**
   * Sets the regular expression the text must match.
   *
   * @param argValue the setting
   */
  void setRegexPolicy(String argValue);
}
