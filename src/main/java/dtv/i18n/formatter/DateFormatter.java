package dtv.i18n.formatter;

import java.text.DateFormat;
import java.text.ParseException;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import dtv.i18n.FormatterType;

/**
 * Formats dates and times in a style of {@link DateFormat}.
 */
public class DateFormatter
    extends AbstractFormatter {

  /** Stands for "no date part" or "no time part" in the constructor. */
  public static final int NONE = -1;

  private final int _dateStyle;
  private final int _timeStyle;

  /**
   * Constructs a <code>DateFormatter</code>.
   *
   * @param argType the formatter type this formatter serves
   * @param argDateStyle the {@link DateFormat} style of the date part, or {@link #NONE}
   * @param argTimeStyle the {@link DateFormat} style of the time part, or {@link #NONE}
   */
  public DateFormatter(FormatterType argType, int argDateStyle, int argTimeStyle) {
    super(argType);
    _dateStyle = argDateStyle;
    _timeStyle = argTimeStyle;
  }

  /** {@inheritDoc} */
  @Override
  protected String formatValue(Object argValue, Locale argLocale) {
    Date date = toDate(argValue);
    return (date != null) ? getDateFormat(argLocale).format(date) : argValue.toString();
  }

  /** {@inheritDoc} */
  @Override
  protected Object parseValue(String argText, Locale argLocale)
      throws ParseException {
    return getDateFormat(argLocale).parse(argText);
  }

  private DateFormat getDateFormat(Locale argLocale) {
    if (_timeStyle == NONE) {
      return DateFormat.getDateInstance(_dateStyle, argLocale);
    }
    if (_dateStyle == NONE) {
      return DateFormat.getTimeInstance(_timeStyle, argLocale);
    }
    return DateFormat.getDateTimeInstance(_dateStyle, _timeStyle, argLocale);
  }

  private static Date toDate(Object argValue) {
    if (argValue instanceof Date) {
      return (Date) argValue;
    }
    if (argValue instanceof Calendar) {
      return ((Calendar) argValue).getTime();
    }
    if (argValue instanceof Instant) {
      return Date.from((Instant) argValue);
    }
    if (argValue instanceof LocalDateTime) {
      return Date.from(((LocalDateTime) argValue).atZone(ZoneId.systemDefault()).toInstant());
    }
    if (argValue instanceof LocalDate) {
      return Date.from(((LocalDate) argValue).atStartOfDay(ZoneId.systemDefault()).toInstant());
    }
    return null;
  }
}
