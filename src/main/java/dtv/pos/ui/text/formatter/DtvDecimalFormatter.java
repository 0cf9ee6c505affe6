package dtv.pos.ui.text.formatter;

import dtv.i18n.IFormatter;
import dtv.i18n.OutputContextType;
import dtv.pos.ui.text.IEditFormatterParams;
import dtv.util.NumberUtils;
import dtv.util.StringUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.text.DocumentFilter;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Formatter for decimal numbers. <br/>
 * <p>
 * You may provide a decimal format for setting the format.<br/>
 * Each of the following format elements may be used singly or in combination:
 * <ul>
 * <li>0 - digit, zeros shown as actual digit, i.e. 1234 shown as-is</li>
 * <li># - digit, zeros not shown, i.e. 100 shown as 1</li>
 * <li>. - decimal separator</li>
 * <li>, - grouping/thousands separator</li>
 * </ul>
 */
public class DtvDecimalFormatter extends AbstractNumberFormatter {

  private static final long serialVersionUID = 1L;

  private static final Logger LOG = LogManager.getLogger(DtvDecimalFormatter.class);

  /**
   * Converts a parsed value to a BigDecimal with exactly argMaximumFractionalDigits decimals,
   * rounding with FLOOR (toward negative infinity). Null passes through as null, and a non-Number
   * throws ParseException at offset 0. With 2 digits, 1.239 becomes 1.23 and -1.231 becomes -1.24.
   */
  static final BigDecimal number2BigDecimal(Object value, int argMaximumFractionalDigits) throws ParseException {
    if (value == null)
      return null;
    BigDecimal results;
    // A BigDecimal is not pre-rounded here, but the setScale on the return still truncates it with
    // FLOOR.
    if (value instanceof BigDecimal)
      results = ((BigDecimal) value);
    else if (value instanceof Number) {
      results = NumberUtils.toBigDecimal(((Number) value), argMaximumFractionalDigits, ROUNDING_MODE);
    } else {
      throw new ParseException(value.getClass().getName() + " is not a Number", 0);
    }
    return results.setScale(argMaximumFractionalDigits, ROUNDING_MODE);
  }

  public static final String MAX_ALLOWED_VALUE = "maximumAllowedValue";
  public static final String MIN_ALLOWED_VALUE = "minimumAllowedValue";
  /**
   * FLOOR moves negative values away from zero, so at scale 2 the value -0.005 becomes -0.01.
   */
  private static final RoundingMode ROUNDING_MODE = RoundingMode.FLOOR;

  protected BigDecimal maximumAllowedValue_;
  protected BigDecimal minimumAllowedValue_;

  public DtvDecimalFormatter(IFormatter formatter, String formatPattern) {
    super(formatter, formatPattern);
  }

  /**
   * Sets parameters of this formatter.
   * 
   * @param argName
   * @param argValue
   */
  @Override
  public void setParameter(String argName, Object argValue) {
    // A bound that cannot be converted is logged and dropped, and the previous bound stays in
    // effect.
    try {
      if (MAX_ALLOWED_VALUE.equals(argName)) {
        maximumAllowedValue_ = parseBigDecimal(argValue);
      } else if (MIN_ALLOWED_VALUE.equals(argName)) {
        minimumAllowedValue_ = parseBigDecimal(argValue);
      } else
        super.setParameter(argName, argValue);

    } catch (InvalidParameterException ex) {
      LOG.error("CAUGHT EXCEPTION with parameter named " + argName, ex);
    }
  }

  /**
   * Sets individual parameters for this formatter of the specified properties object.
   * 
   * @param argParameters
   */
  @Override
  public void setParameters(IEditFormatterParams argParameters) {
    super.setParameters(argParameters);
    // Both bounds are replaced after the superclass settings, so any bounds given earlier through
    // setParameter are overwritten.
    this.minimumAllowedValue_ = argParameters.getMinimumAllowedValue();
    this.maximumAllowedValue_ = argParameters.getMaximumAllowedValue();
  }

  /**
   * Returns a BigDecimal representation of this formatter's string value.
   * 
   * @param string a number string value representing in this formatter's format.
   * @return number as a BigDecimal.
   * @throws ParseException when the string cannot be parsed.
   */
  @Override
  public Object stringToValue(String string) throws ParseException {
    // A null or empty string gives null only when allowNull_ is set; otherwise it is rejected.
    if (StringUtils.isEmpty(string)) {
      if (allowNull_)
        return null;
      throw new ParseException("cannot be null", 0);
    }

    // Any failure, including a non-Number result from parseObject, is rethrown as a ParseException
    // at offset 0 with the original exception as its cause.
    try {
      Object results = getFormatter().parseObject(string, OutputContextType.VIEW);
      return number2BigDecimal(results, getMaxFractionalDigits());
    } catch (Exception ex) {
      ParseException pex = new ParseException(ex.getMessage(), 0);
      pex.initCause(ex);
      throw pex;
    }
  }

  /**
   * Will create a DocumentFilter appropriate for this instance of the formatter.
   */
  @Override
  protected DocumentFilter getDocumentFilter(DecimalFormat format) {
    // The filter receives the bounds and digit limits as they are when this method is called.
    return new DtvDecimalFilter(this, format, allowNegative_, maximumAllowedValue_, minimumAllowedValue_, getMaxIntegerDigits(), getMaxFractionalDigits());
  }

  @Override
  protected DecimalFormat getFormat() {
    return (DecimalFormat) NumberFormat.getInstance(getLocale());
  }

  @Override
  protected int getMaxEverFractionalDigits() {
    // Hard upper limits for this type are 6 fractional digits and 17 integer digits.
    return 6;
  }

  @Override
  protected int getMaxEverIntegerDigits() {
    return 17;
  }

  /**
   * Converts a parameter value (BigDecimal, Number or String) to a BigDecimal.
   * 
   * @param argValue the value to convert
   * @return the converted value
   * @throws InvalidParameterException when the value cannot be converted
   */
  protected BigDecimal parseBigDecimal(Object argValue) throws InvalidParameterException {
    // Every failure, including the InvalidParameterExceptions thrown inside this try, reaches the
    // catch, where it is logged and wrapped again.
    try {
      if (argValue == null) {
        throw new InvalidParameterException("invalid parameter " + argValue);
      } else if (argValue instanceof BigDecimal) {
        return (BigDecimal) argValue;
      } else if (argValue instanceof Number) {
        // Only Number inputs are FLOOR-truncated to the locale format's maximum fraction digits.
        // BigDecimal and String inputs keep their scale.
        return NumberUtils.toBigDecimal(((Number) argValue), getFormat().getMaximumFractionDigits(), ROUNDING_MODE);
      } else if (argValue instanceof String) {
        // A null result means the string did not parse in the locale format.
        BigDecimal decimal = NumberUtils.toBigDecimal(((String) argValue), getFormat(), null);
        if (decimal == null) {
          throw new InvalidParameterException("invalid parameter " + argValue);
        }
        return decimal;
      } else {
        String message = "unable to parse object of type " + argValue.getClass().getName() + " to a BigDecimal";
        LOG.warn(message);
        throw new InvalidParameterException(message);
      }
    } catch (Exception ex) {
      LOG.error("CAUGHT EXCEPTION", ex);
      throw new InvalidParameterException(ex);
    }
  }

}
