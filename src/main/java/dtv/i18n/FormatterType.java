package dtv.i18n;

/**
 * The kinds of formatting {@link FormatterFactory} has a formatter for.
 */
public enum FormatterType {
  /** Any value: text as it is, numbers and dates in the default style of the locale. */
  DEFAULT("Default"),
  /** Text. */
  TEXT("Text"),
  /** The first and last name of a person. */
  BASIC_NAME("BasicName"),
  /** A date in medium style. */
  DATE_MEDIUM("DateMedium"),
  /** A date and time in full style. */
  DATE_TIME_FULL("DateTimeFull"),
  /** A time in short style. */
  TIME_SHORT("TimeShort"),
  /** A decimal number. */
  DECIMAL("Decimal"),
  /** A percentage. */
  PERCENT("Percent"),
  /** An amount of money. */
  MONEY("Money"),
  /** The symbol of a unit of measure, given its code. */
  UNIT_OF_MEASURE_SYMBOL("UnitOfMeasureSymbol");

  /**
   * Returns the formatter type of the given name, compared without regard to case with the type
   * name and the constant name.
   *
   * @param argName the name
   * @return the formatter type, or <code>null</code> if there is none of that name
   */
  public static FormatterType forName(String argName) {
    if (argName == null) {
      return null;
    }
    String name = argName.trim();
    for (FormatterType type : values()) {
      if (type._typeName.equalsIgnoreCase(name) || type.name().equalsIgnoreCase(name)) {
        return type;
      }
    }
    return null;
  }

  private final String _typeName;

  FormatterType(String argTypeName) {
    _typeName = argTypeName;
  }

  /**
   * Returns the name of this formatter type.
   *
   * @return the type name
   */
  public String getTypeName() {
    return _typeName;
  }
}
