/*
 * Turns entered text into an Integer and limits what can be typed: stringToValue parses through
 * the shared IFormatter, getDocumentFilter builds a DtvIntegerFilter that checks each insertion,
 * and getFormat supplies the locale's integer format, with caps of 7 integer digits and 0 fraction
 * digits.
 */
package dtv.pos.ui.text.formatter;

import dtv.i18n.IFormatter;
import dtv.i18n.OutputContextType;
import dtv.util.StringUtils;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.text.DocumentFilter;

/**
 * Integer implementation of our AbstractNumberFormatter.
 */
public class DtvIntegerFormatter extends AbstractNumberFormatter {

  private static final long serialVersionUID = 1L;

  public DtvIntegerFormatter(IFormatter formatter, String formatPattern) {
    super(formatter, formatPattern);
  }

  /**
   * Parses the String into an Object appropriate for use.
   */
  @Override
  public Object stringToValue(String string) throws ParseException {

    // Empty text yields null only when allowNull_ is set; otherwise it is rejected.
    if (StringUtils.isEmpty(string)) {
      if (allowNull_)
        return null;
      throw new ParseException("cannot be null", 0);
    }

    try {
      Object val = getFormatter().parseObject(string, OutputContextType.VIEW);
      // A parse result that is not a Number is handed back unchanged.
      if (!(val instanceof Number))
        return val;
      // intValue drops any fraction, so a parsed 12.9 becomes 12.
      return Integer.valueOf(((Number) val).intValue());
    } catch (Exception ex) {
      // Any failure, including a runtime one, is rethrown as a ParseException keeping the original
      // as its cause.
      ParseException pex = new ParseException(ex.getMessage(), 0);
      pex.initCause(ex);
      throw pex;
    }
  }

  /**
   * @return DtvIntegerFilter appropriate to the Integer.
   */
  @Override
  protected DocumentFilter getDocumentFilter(DecimalFormat format) {
    // The filter takes the digit cap from getMaxIntegerDigits and accepts a minus sign only when
    // allowNegative_ is set.
    return new DtvIntegerFilter(this, getMaxIntegerDigits(), allowNegative_);
  }

  @Override
  protected DecimalFormat getFormat() {
    return (DecimalFormat) NumberFormat.getIntegerInstance(getLocale());
  }

  @Override
  protected int getMaxEverFractionalDigits() {
    return 0;
  }

  @Override
  protected int getMaxEverIntegerDigits() {
    return 7;
  }
}
