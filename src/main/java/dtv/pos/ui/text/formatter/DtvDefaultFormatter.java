package dtv.pos.ui.text.formatter;

import java.text.ParseException;
import java.util.Locale;
import java.util.Properties;

import javax.swing.JFormattedTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultFormatter;
import javax.swing.text.DocumentFilter;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import dtv.i18n.IFormatter;
import dtv.i18n.LocaleManager;
import dtv.i18n.OutputContextType;
import dtv.pos.ui.text.IEditFormatterParams;
import dtv.util.StringUtils;
import dtv.util.config.ConfigUtils;

/**
 * Base of the text field formatters: turns values into text and back with an {@link IFormatter}
 * in the view locale, and limits the entry with a document filter. Settings:
 * <code>allowNull</code> (an empty field gives <code>null</code>) and <code>maxCharacters</code>.
 */
public class DtvDefaultFormatter
    extends DefaultFormatter
    implements IDtvFormatter, IDtvTextFormatter {

  private static final long serialVersionUID = 1L;
  private static final Logger _logger = LogManager.getLogger(DtvDefaultFormatter.class);

  /** Whether an empty field gives <code>null</code>. */
  protected boolean allowNull_ = true;
  /** The greatest number of characters, <code>null</code> for no limit. */
  protected Integer maxCharacters_ = null;

  private final IFormatter formatter_;
  private final String formatPattern_;
  private Locale locale_;

  /**
   * Creates a formatter.
   *
   * @param argFormatter the formatter of the values
   * @param argFormatPattern the format pattern, or <code>null</code>
   */
  public DtvDefaultFormatter(IFormatter argFormatter, String argFormatPattern) {
    formatter_ = argFormatter;
    formatPattern_ = argFormatPattern;
    setOverwriteMode(false);
  }

  /**
   * Reads the view locale before the document filter is built for the field.
   */
  @Override
  public void install(JFormattedTextField argField) {
    locale_ = LocaleManager.getInstance().getLocale(OutputContextType.VIEW);
    super.install(argField);
  }

  /** {@inheritDoc} */
  @Override
  public void commitEdit()
      throws ParseException {
    JFormattedTextField field = getFormattedTextField();
    if (field != null) {
      field.commitEdit();
    }
  }

  /** {@inheritDoc} */
  @Override
  public void replace(DocumentFilter.FilterBypass argBypass, int argOffset, int argLength, String argText,
      AttributeSet argAttributes)
      throws BadLocationException {
    argBypass.replace(argOffset, argLength, argText, argAttributes);
  }

  /** {@inheritDoc} */
  @Override
  public void setParameter(String argName, Object argValue) {
    if (ALLOW_NULL.equals(argName)) {
      allowNull_ = ConfigUtils.toBoolean(argValue, allowNull_);
    }
    else if (MAX_CHARACTERS.equals(argName)) {
      maxCharacters_ = (argValue == null) ? null : Integer.valueOf(ConfigUtils.toInt(argValue));
    }
    else {
      // Unknown names are logged, not rejected, so one bad setting does not stop the others.
      _logger.warn("unexpected parameter [" + argName + "]=[" + argValue + "]");
    }
  }

  /** {@inheritDoc} */
  @Override
  public void setParameters(IEditFormatterParams argParameters) {
    if (argParameters.getAllowNull() != null) {
      allowNull_ = argParameters.getAllowNull();
    }
    if (argParameters.getMaxCharacters() != null) {
      maxCharacters_ = argParameters.getMaxCharacters();
    }
  }

  /** {@inheritDoc} */
  @Override
  public void setParameters(Properties argProperties) {
    setBooleanProperty(ALLOW_NULL, argProperties);
    setIntegerProperty(MAX_CHARACTERS, argProperties);
  }

  /**
   * Reads the text with the formatter. Empty text gives <code>null</code> when that is allowed.
   */
  @Override
  public Object stringToValue(String argText)
      throws ParseException {
    if (StringUtils.isEmpty(argText)) {
      if (allowNull_) {
        return null;
      }
      throw new ParseException("cannot be null", 0);
    }
    return (formatter_ == null) ? argText : formatter_.parseObject(argText, OutputContextType.VIEW);
  }

  /**
   * Formats the value with the formatter; <code>null</code> gives empty text.
   */
  @Override
  public String valueToString(Object argValue)
      throws ParseException {
    if (argValue == null) {
      return "";
    }
    return (formatter_ == null) ? argValue.toString() : formatter_.format(argValue, OutputContextType.VIEW, getLocale());
  }

  /**
   * Gets the filter that limits the entry to the greatest number of characters.
   */
  @Override
  protected DocumentFilter getDocumentFilter() {
    return new DefaultDocumentFilter(this, maxCharacters_);
  }

  /**
   * Gets the format pattern.
   *
   * @return the pattern, or <code>null</code>
   */
  protected String getFormatPattern() {
    return formatPattern_;
  }

  /**
   * Gets the formatter of the values.
   *
   * @return the formatter
   */
  protected IFormatter getFormatter() {
    return formatter_;
  }

  /**
   * Gets the locale of the field: the view locale read at install, the default locale before.
   *
   * @return the locale
   */
  protected Locale getLocale() {
    return (locale_ != null) ? locale_ : LocaleManager.getInstance().getLocale(OutputContextType.VIEW);
  }

  /**
   * Assigns a parameter from properties; a missing property leaves the value unchanged.
   *
   * @param argName the name of the property
   * @param argProperties the properties
   */
  protected void setBooleanProperty(String argName, Properties argProperties) {
    String value = argProperties.getProperty(argName);
    if (value != null) {
      setParameter(argName, Boolean.valueOf(value.trim()));
    }
  }

  /**
   * Assigns a parameter from properties; a missing or unreadable property leaves the value
   * unchanged.
   *
   * @param argName the name of the property
   * @param argProperties the properties
   */
  protected void setIntegerProperty(String argName, Properties argProperties) {
    String value = argProperties.getProperty(argName);
    if (value != null) {
      try {
        setParameter(argName, Integer.valueOf(value.trim()));
      }
      catch (NumberFormatException ex) {
        _logger.error("bad integer property [" + argName + "]=[" + value + "]", ex);
      }
    }
  }
}
