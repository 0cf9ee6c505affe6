package dtv.pos.ui.text.formatter;

import dtv.i18n.IFormatter;
import dtv.i18n.OutputContextType;
import dtv.pos.ui.text.IEditFormatterParams;
import dtv.util.StringUtils;
import dtv.util.config.ConfigUtils;

import java.text.ParseException;
import java.util.Properties;

import javax.swing.text.DocumentFilter;

/**
 * Positive Integer Formatter.
 */
public class DtvNumericFormatter extends DtvDefaultFormatter {

  private static final long serialVersionUID = 1L;

  private Integer maximumIntegerDigits_ = null;
  

  /**
   * Creates an instance.
   * 
   * @param formatter
   * @param formatPattern ignored; a fixed pattern is used
   */
  public DtvNumericFormatter(IFormatter formatter, String formatPattern) {
    // The given pattern is discarded, and "####" is always used.
    super(formatter, "####");
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void setParameter(String argName, Object argValue) {
    if ("maximumIntegerDigits".equals(argName)) {
      // The value is converted with ConfigUtils.toInt before it is stored.
      maximumIntegerDigits_ = ConfigUtils.toInt(argValue);
    } else {
      super.setParameter(argName, argValue);
    }
  }

  @Override
  public void setParameters(IEditFormatterParams argParameters) {
    super.setParameters(argParameters);
    // Replaces any limit set earlier through setParameter.
    maximumIntegerDigits_ = argParameters.getMaximumIntegerDigits();
  }

  @Override
  public void setParameters(Properties argProperties) {
    // The digit limit is read before the superclass applies the rest of the properties.
    setIntegerProperty("maximumIntegerDigits", argProperties);
    super.setParameters(argProperties);
  }

  /**
   * Parses the string with the formatter and returns the result, or null for empty input.
   * 
   * {@inheritDoc}
   */
  @Override
  public Object stringToValue(String string) throws ParseException {
    // Empty input always gives null, without checking allowNull_.
    if (StringUtils.isEmpty(string))
      return null;

    // The parsed object is returned whatever its type. Failures become a ParseException at offset
    // 0 with the original exception as its cause.
    try {
      // get the object (whatever its type)
      Object obj = getFormatter().parseObject(string, OutputContextType.VIEW);
      return StringUtils.nonNull(obj);
    } catch (Exception ex) {
      ParseException pex = new ParseException(ex.getMessage(), 0);
      pex.initCause(ex);
      throw pex;
    }
  }

  /**
   * @return DocumentFilter that must be used on this type of Formatter.
   */
  @Override
  protected DocumentFilter getDocumentFilter() {
    // Negatives are never allowed. The character limit is maximumIntegerDigits_, which stays null
    // until it is configured.
    return new DtvNumericFilter(this, maximumIntegerDigits_, false);
  }
}
