/*
 * Delegates each of its three settings to ConfigurationMgr at call time instead of storing them.
 */
package dtv.pos.storecalendar;

import dtv.pos.common.ConfigurationMgr;

/**
 * Implements basic functionality without any consideration of fiscal, week, month dates.
 */
public class BasicStoreCalendar extends AbstractStoreCalendar {

    public BasicStoreCalendar() {
        super(-1);
    }

    @Override
    public int getLastDayOfWeek() {
        // The configured payroll week-ending day serves as the last day of the week.
        return ConfigurationMgr.getBasicCalendarPayrollWeekendingDay();
    }

    @Override
    public boolean preferOpenOnCurrentSystemDate() {
        return ConfigurationMgr.getPreferCurrentSystemDayOpen();
    }

    @Override
    protected boolean getAllowSameDayStoreReopen() {
        return ConfigurationMgr.getAllowSameDayStoreReopen();
    }
}
