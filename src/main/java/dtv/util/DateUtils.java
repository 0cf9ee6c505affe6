package dtv.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date helpers shared by the application.
 */
public final class DateUtils {

  private static final String DEFAULT_FORMAT = "yyyy-MM-dd HH:mm:ss";
  private static final String ISO_DATE_TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";
  private static final String ISO_DATE_FORMAT = "yyyy-MM-dd";

  /**
   * Returns the same day at midnight (local time).
   */
  public static Date clearTime(Date argDate) {
    return (argDate == null) ? null : new Date(clearTime(argDate.getTime()));
  }

  /**
   * Returns the same day at midnight (local time), in milliseconds.
   */
  public static long clearTime(long argTime) {
    Calendar cal = Calendar.getInstance();
    cal.setTimeInMillis(argTime);
    cal.set(Calendar.HOUR_OF_DAY, 0);
    cal.set(Calendar.MINUTE, 0);
    cal.set(Calendar.SECOND, 0);
    cal.set(Calendar.MILLISECOND, 0);
    return cal.getTimeInMillis();
  }

  /**
   * Adds <code>argAmount</code> (which may be negative) of the field to the date.
   */
  public static Date dateAdd(CalendarField argField, int argAmount, Date argDate) {
    Calendar cal = Calendar.getInstance();
    cal.setTime(argDate);
    cal.add(argField.getCalendarField(), argAmount);
    return cal.getTime();
  }

  /**
   * Formats the date as "yyyy-MM-dd HH:mm:ss"; <code>null</code> gives <code>null</code>.
   */
  public static String format(Date argDate) {
    return (argDate == null) ? null : new SimpleDateFormat(DEFAULT_FORMAT).format(argDate);
  }

  /**
   * Formats the date as an ISO date and time, "yyyy-MM-dd'T'HH:mm:ss".
   */
  public static String formatIsoDateTime(Date argDate) {
    return (argDate == null) ? null : new SimpleDateFormat(ISO_DATE_TIME_FORMAT).format(argDate);
  }

  /**
   * Returns the current date and time.
   */
  public static Date getNewDate() {
    return new Date();
  }

  /**
   * Returns a date for the given time in milliseconds.
   */
  public static Date getNewDate(long argTime) {
    return new Date(argTime);
  }

  /**
   * Parses an ISO date ("yyyy-MM-dd") or ISO date and time ("yyyy-MM-dd'T'HH:mm:ss").
   *
   * @return the date, or <code>null</code> for an empty or unreadable text
   */
  public static Date parseIso(String argText) {
    if (StringUtils.isEmpty(argText)) {
      return null;
    }
    String text = argText.trim();
    String pattern = (text.indexOf('T') > 0) ? ISO_DATE_TIME_FORMAT : ISO_DATE_FORMAT;
    try {
      return new SimpleDateFormat(pattern).parse(text);
    }
    catch (ParseException ex) {
      return null;
    }
  }

  private DateUtils() {}
}
