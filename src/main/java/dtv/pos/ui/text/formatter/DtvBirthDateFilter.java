/*
 * Date filter for birth dates. When its calendar is reset, it takes today's date with the time
 * cleared and then moves the year to 1920.
 */
package dtv.pos.ui.text.formatter;

import dtv.util.DateUtils;

import java.util.Calendar;
import java.util.Locale;

public class DtvBirthDateFilter extends DtvDateFilter {

    /**
     * Constructor.
     * 
     * @param argFormatter
     * @param argLocale
     * @param argPattern
     */
    public DtvBirthDateFilter(DtvDateFormatter argFormatter, Locale argLocale, String argPattern) {
        super(argFormatter, argLocale, argPattern);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void resetCalendar() {
        calendar_.clear();
        calendar_.setTimeInMillis(DateUtils.clearTime(System.currentTimeMillis()));
        // Only the year is replaced, so month and day stay today's values.
        calendar_.set(Calendar.YEAR, 1920);
    }
}
