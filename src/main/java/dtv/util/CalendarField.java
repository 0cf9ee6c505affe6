package dtv.util;

import java.util.Calendar;

/**
 * Fields of a calendar date that date arithmetic can change.
 */
public enum CalendarField {
  /** Day of the month. */
  DAY(Calendar.DAY_OF_MONTH);

  private final int _calendarField;

  CalendarField(int argCalendarField) {
    _calendarField = argCalendarField;
  }

  /**
   * Returns the {@link Calendar} field constant of this field.
   */
  public int getCalendarField() {
    return _calendarField;
  }
}
