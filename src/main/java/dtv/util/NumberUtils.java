package dtv.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.Locale;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Number helpers shared by the application.
 */
public final class NumberUtils {

  private static final Logger _logger = LogManager.getLogger(NumberUtils.class);

  /** One hundred, for percentages. */
  public static final BigDecimal HUNDRED = BigDecimal.valueOf(100);

  /**
   * Returns the integer value of the system property <code>argPropertyName</code>, or 0 (with a
   * warning) when the property is missing or not a number.
   */
  public static int getInteger(String argPropertyName) {
    String value = System.getProperty(argPropertyName);
    Integer result = parseInteger(value);
    if (result == null) {
      _logger.warn("system property [" + argPropertyName + "] is not an integer: [" + value + "]");
      return 0;
    }
    return result;
  }

  /**
   * Returns the rounding mode of the given name ("HALF_UP", "half_up", "Half Up" ...), or
   * <code>null</code> when the name is empty or names no rounding mode.
   */
  public static RoundingMode getRoundingModeForName(String argName) {
    if (StringUtils.isEmpty(argName)) {
      return null;
    }
    String name = argName.trim().toUpperCase(Locale.ROOT).replace(' ', '_').replace('-', '_');
    if (name.startsWith("ROUND_")) {
      name = name.substring("ROUND_".length());
    }
    try {
      return RoundingMode.valueOf(name);
    }
    catch (IllegalArgumentException ex) {
      _logger.warn("unknown rounding mode [" + argName + "]");
      return null;
    }
  }

  /** Tells whether <code>argDividend</code> is a whole multiple of <code>argDivisor</code>. */
  public static boolean isEvenlyDivisible(BigDecimal argDividend, BigDecimal argDivisor) {
    return argDividend.remainder(argDivisor).signum() == 0;
  }

  /** Tells whether <code>argLeft</code> is greater than <code>argRight</code>. */
  public static boolean isGreaterThan(BigDecimal argLeft, BigDecimal argRight) {
    return argLeft.compareTo(argRight) > 0;
  }

  /** Tells whether <code>argLeft</code> is less than <code>argRight</code>. */
  public static boolean isLessThan(BigDecimal argLeft, BigDecimal argRight) {
    return argLeft.compareTo(argRight) < 0;
  }

  /** Tells whether the value is below zero; <code>null</code> is not. */
  public static boolean isNegative(BigDecimal argValue) {
    return (argValue != null) && (argValue.signum() < 0);
  }

  /** Tells whether the value is zero or above; <code>null</code> is not. */
  public static boolean isNonNegative(BigDecimal argValue) {
    return (argValue != null) && (argValue.signum() >= 0);
  }

  /** Tells whether the value is above zero; <code>null</code> is not. */
  public static boolean isPositive(BigDecimal argValue) {
    return (argValue != null) && (argValue.signum() > 0);
  }

  /** Tells whether the value is <code>null</code> or zero (at any scale). */
  public static boolean isZeroOrNull(BigDecimal argValue) {
    return (argValue == null) || (argValue.signum() == 0);
  }

  /**
   * Parses the text as an integer, or gives <code>null</code> when it is empty or not an integer.
   */
  public static Integer parseInteger(String argText) {
    if (StringUtils.isEmpty(argText)) {
      return null;
    }
    try {
      return Integer.valueOf(argText.trim());
    }
    catch (NumberFormatException ex) {
      return null;
    }
  }

  /**
   * Converts the number to a decimal with <code>argScale</code> fraction digits, rounded by
   * <code>argRoundingMode</code>.
   */
  public static BigDecimal toBigDecimal(Number argValue, int argScale, RoundingMode argRoundingMode) {
    if (argValue == null) {
      return null;
    }
    BigDecimal value = (argValue instanceof BigDecimal) ? (BigDecimal) argValue : new BigDecimal(argValue.toString());
    return value.setScale(argScale, argRoundingMode);
  }

  /**
   * Parses the whole text with the given format.
   *
   * @return the parsed value, or <code>argDefault</code> when the text is empty or does not parse
   * as a whole
   */
  public static BigDecimal toBigDecimal(String argText, DecimalFormat argFormat, BigDecimal argDefault) {
    if (StringUtils.isEmpty(argText)) {
      return argDefault;
    }
    DecimalFormat format = (DecimalFormat) argFormat.clone();
    format.setParseBigDecimal(true);
    ParsePosition pos = new ParsePosition(0);
    Number result = format.parse(argText.trim(), pos);
    if ((result == null) || (pos.getIndex() != argText.trim().length())) {
      return argDefault;
    }
    return (result instanceof BigDecimal) ? (BigDecimal) result : new BigDecimal(result.toString());
  }

  /**
   * Parses the text as a number written in the given locale.
   *
   * @throws NumberFormatException when the text does not parse as a whole
   */
  public static BigDecimal toBigDecimal(String argText, Locale argLocale) {
    NumberFormat format = NumberFormat.getNumberInstance((argLocale == null) ? Locale.getDefault() : argLocale);
    if (!(format instanceof DecimalFormat)) {
      return new BigDecimal(argText.trim());
    }
    BigDecimal result = toBigDecimal(argText, (DecimalFormat) format, null);
    if (result == null) {
      throw new NumberFormatException("not a number: [" + argText + "]");
    }
    return result;
  }

  private NumberUtils() {}
}
