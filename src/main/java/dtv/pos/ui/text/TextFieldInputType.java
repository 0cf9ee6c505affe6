package dtv.pos.ui.text;

import dtv.i18n.FormatterType;

/**
 * The kinds of entry of a text field; each has its formatter (see
 * {@link TextFieldFormatterFactory}) and the formatter type its value is shown with.
 */
public enum TextFieldInputType {
  SIMPLE(FormatterType.TEXT),
  DEFAULT(FormatterType.DEFAULT),
  CASE_ALL_UPPER(FormatterType.TEXT),
  CASE_ALL_LOWER(FormatterType.TEXT),
  CASE_PROPER_NAME(FormatterType.TEXT),
  CASE_MIXED(FormatterType.TEXT),
  MONTH_DAY(FormatterType.DATE_MEDIUM),
  DATE(FormatterType.DATE_MEDIUM),
  TIME_SHORT(FormatterType.TIME_SHORT),
  TIME_MEDIUM(FormatterType.TIME_SHORT),
  TIME_LONG(FormatterType.TIME_SHORT),
  INTEGER(FormatterType.DECIMAL),
  NUMERIC(FormatterType.DECIMAL),
  DECIMAL(FormatterType.DECIMAL),
  QUANTITY(FormatterType.DECIMAL),
  MONEY(FormatterType.MONEY),
  MONEY_NEGATIVE(FormatterType.MONEY),
  PERCENT(FormatterType.PERCENT),
  PHONE_ENTRY(FormatterType.TEXT);

  /**
   * Gets the input type of a name: the constant name, compared without case and without
   * underscores (so "CaseAllUpper" names {@link #CASE_ALL_UPPER}).
   *
   * @param argName the name
   * @return the input type, or <code>null</code> if there is none of that name
   */
  public static TextFieldInputType forName(String argName) {
    if (argName == null) {
      return null;
    }
    String name = argName.trim().replace("_", "");
    for (TextFieldInputType type : values()) {
      if (type.name().replace("_", "").equalsIgnoreCase(name)) {
        return type;
      }
    }
    return null;
  }

  private final FormatterType _formatterType;

  private TextFieldInputType(FormatterType argFormatterType) {
    _formatterType = argFormatterType;
  }

  /**
   * Gets the formatter type the value is shown with.
   *
   * @return the formatter type
   */
  public FormatterType getFormatterType() {
    return _formatterType;
  }
}
