package dtv.i18n.formatter;

import java.lang.reflect.Method;
import java.util.Locale;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import dtv.i18n.FormatterType;

/**
 * Formats a person as first name and last name, read from the value's <code>getFirstName()</code>
 * and <code>getLastName()</code> methods; values without them show as their
 * <code>toString()</code>. Text is read back as it is.
 */
public class NameFormatter
    extends AbstractFormatter {

  private static final Logger _logger = LogManager.getLogger(NameFormatter.class);

  /**
   * Constructs a <code>NameFormatter</code>.
   *
   * @param argType the formatter type this formatter serves
   */
  public NameFormatter(FormatterType argType) {
    super(argType);
  }

  /** {@inheritDoc} */
  @Override
  protected String formatValue(Object argValue, Locale argLocale) {
    if (argValue instanceof CharSequence) {
      return argValue.toString();
    }
    String first = readName(argValue, "getFirstName");
    String last = readName(argValue, "getLastName");
    if ((first == null) && (last == null)) {
      return argValue.toString();
    }
    StringBuilder name = new StringBuilder();
    if ((first != null) && !first.trim().isEmpty()) {
      name.append(first.trim());
    }
    if ((last != null) && !last.trim().isEmpty()) {
      if (name.length() > 0) {
        name.append(' ');
      }
      name.append(last.trim());
    }
    return name.toString();
  }

  /** {@inheritDoc} */
  @Override
  protected Object parseValue(String argText, Locale argLocale) {
    return argText;
  }

  private static String readName(Object argValue, String argGetter) {
    try {
      Method getter = argValue.getClass().getMethod(argGetter);
      getter.trySetAccessible();
      Object name = getter.invoke(argValue);
      return (name != null) ? name.toString() : null;
    }
    catch (NoSuchMethodException ex) {
      return null;
    }
    catch (ReflectiveOperationException | RuntimeException ex) {
      _logger.warn("cannot read {} of {}", argGetter, argValue, ex);
      return null;
    }
  }
}
