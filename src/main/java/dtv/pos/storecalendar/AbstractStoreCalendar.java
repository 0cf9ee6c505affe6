package dtv.pos.storecalendar;

import java.util.Calendar;
import java.util.Date;

import dtv.util.DateUtils;

/**
 * Base of the store calendars: works out weeks and open dates from the last day of the week and
 * the open rules of the subclass. A calendar may cover a limited number of years around today.
 */
public abstract class AbstractStoreCalendar
    implements IStoreCalendar {

  private final int _rangeInYears;

  /**
   * Creates the calendar.
   *
   * @param argRangeInYears the number of years before and after today the calendar covers; a
   *        negative value for no limit
   */
  protected AbstractStoreCalendar(int argRangeInYears) {
    _rangeInYears = argRangeInYears;
  }

  /**
   * Tells whether the store may open again on the business date it closed.
   *
   * @return <code>true</code> if allowed
   */
  protected abstract boolean getAllowSameDayStoreReopen();

  @Override
  public int getFirstDayOfWeek() {
    // Calendar days run from SUNDAY (1) to SATURDAY (7); the week starts the day after it ends.
    return getLastDayOfWeek() % 7 + 1;
  }

  /**
   * The next open date is the day after the business date. When the calendar prefers the system
   * date, it is the system date if that is later, or the business date itself if that is today and
   * the store may reopen on the same day.
   */
  @Override
  public Date getNextOpenDate(Date argBusinessDate, int argRetailLocationId)
      throws DateOutOfRangeException {
    Date businessDate = DateUtils.clearTime(argBusinessDate);
    Date next = addDays(businessDate, 1);
    if (preferOpenOnCurrentSystemDate()) {
      Date today = DateUtils.clearTime(DateUtils.getNewDate());
      if (today.after(next)) {
        next = today;
      }
      else if (today.equals(businessDate) && getAllowSameDayStoreReopen()) {
        next = today;
      }
    }
    checkRange(next);
    return next;
  }

  @Override
  public Date[] getWeeklyDateRange(Date argDate, int argWeeks)
      throws DateOutOfRangeException {
    Calendar cal = Calendar.getInstance();
    cal.setTime(DateUtils.clearTime(argDate));
    int back = (cal.get(Calendar.DAY_OF_WEEK) - getFirstDayOfWeek() + 7) % 7;
    cal.add(Calendar.DAY_OF_YEAR, -back);
    Date start = cal.getTime();
    Date end = addDays(start, 7 * Math.max(argWeeks, 1) - 1);
    checkRange(start);
    checkRange(end);
    return new Date[] {start, end};
  }

  /**
   * Checks that a date is within the years the calendar covers.
   *
   * @param argDate the date
   * @throws DateOutOfRangeException if it is not
   */
  protected void checkRange(Date argDate)
      throws DateOutOfRangeException {
    if (_rangeInYears < 0) {
      return;
    }
    Calendar today = Calendar.getInstance();
    Calendar date = Calendar.getInstance();
    date.setTime(argDate);
    if (Math.abs(date.get(Calendar.YEAR) - today.get(Calendar.YEAR)) > _rangeInYears) {
      throw new DateOutOfRangeException("The date " + DateUtils.format(argDate) + " is outside the store calendar ("
          + _rangeInYears + " years around today).");
    }
  }

  private static Date addDays(Date argDate, int argDays) {
    Calendar cal = Calendar.getInstance();
    cal.setTime(argDate);
    cal.add(Calendar.DAY_OF_YEAR, argDays);
    return cal.getTime();
  }
}
