package dtv.pos.storecalendar;

import java.util.Date;

/**
 * The calendar of a store: its weeks and the business days it opens on.
 */
public interface IStoreCalendar {

  /**
   * Gets the first day of the store's week.
   *
   * @return a {@link java.util.Calendar} day of week
   */
  int getFirstDayOfWeek();

  /**
   * Gets the last day of the store's week.
   *
   * @return a {@link java.util.Calendar} day of week
   */
  int getLastDayOfWeek();

  /**
   * Gets the business date the store opens on after the given business date.
   *
   * @param argBusinessDate the current business date
   * @param argRetailLocationId the store
   * @return the next business date
   * @throws DateOutOfRangeException if the date is outside the calendar
   */
  Date getNextOpenDate(Date argBusinessDate, int argRetailLocationId)
      throws DateOutOfRangeException;

  /**
   * Gets the first and last day of a run of whole store weeks starting with the week of a date.
   *
   * @param argDate a date in the first week
   * @param argWeeks the number of weeks
   * @return the first day (index 0) and the last day (index 1)
   * @throws DateOutOfRangeException if the range is outside the calendar
   */
  Date[] getWeeklyDateRange(Date argDate, int argWeeks)
      throws DateOutOfRangeException;

  /**
   * Tells whether the store opens on the current system date rather than the day after the last
   * business date.
   *
   * @return <code>true</code> to prefer the system date
   */
  boolean preferOpenOnCurrentSystemDate();
}
