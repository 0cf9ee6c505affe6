package dtv.pos.framework.appmanagement;

import dtv.jmx.AbstractDtvMBean;
import dtv.pos.iframework.security.StationState;
import dtv.pos.storecalendar.DateOutOfRangeException;
import dtv.pos.storecalendar.IStoreCalendar;
import dtv.util.DateUtils;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.Date;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * A managed bean that exposes store calendar information to operators.
 *
 */
public class StoreCalendarInformation extends AbstractDtvMBean {
    private static final Logger _logger = LogManager.getLogger(StoreCalendarInformation.class);

    @Inject
    private IStoreCalendar _storeCalendar;
    @Inject
    private StationState _stationState;

    /**
     * Public constructor.
     */
    public StoreCalendarInformation() {
        super();
    }


    /**
     * Get the current business date.
     *
     * @return the current business date to display
     */
    public String getCurrentBusinessDate() {
        String result;

        result = DateUtils.format(_stationState.getCurrentBusinessDate());
        return result;
    }

    /**
     * Get the current date/time according to the operating system.
     *
     * @return the current date/time
     *
     * @see DateUtils#getNewDate()
     */
    public String getCurrentDateTime() {
        // Rendered in the JVM default zone, so the result depends on the host's time zone setting.
        return toString(DateUtils.getNewDate());
    }


    /**
     * Retrieves the first day of the week.
     *
     * @return the number identifying the first day of the week
     *
     * @see IStoreCalendar#getFirstDayOfWeek()
     */
    public int getFirstDayOfWeek() {
        return _storeCalendar.getFirstDayOfWeek();
    }


    /**
     * Gets the implementation class for the IStoreCalendar being used.
     *
     * @return the class name for the implementation
     *
     * @see Class#getName()
     */
    public String getImplementation() {
       // Reports the runtime class that was actually injected, not the interface.
       return _storeCalendar.getClass().getName();
    }

    /**
     * Retrieves the last day of the week.
     *
     * @return the number identifying the last day of the week
     *
     * @see IStoreCalendar#getLastDayOfWeek()
     */
    public int getLastDayOfWeek() {
        return _storeCalendar.getLastDayOfWeek();
    }

    /**
     * Gets the next open date according to the store calendar.
     *
     * @return the date string for the next open date, based on the current
     *  business date
     *
     * @throws DateOutOfRangeException if the next open date cannot be
     *  calculated
     * @see IStoreCalendar#getNextOpenDate(Date, int)
     */
    public String getNextOpenDate() throws DateOutOfRangeException {
        // Local variable initialization
        String result = null;

        try {
            // The next open date is computed from the station's business date, not the system
            // clock, and for the station's retail location.
            Date date = _storeCalendar.getNextOpenDate(
                _stationState.getCurrentBusinessDate(),
                _stationState.getRetailLocationId());

            result = DateUtils.format(date);
        } catch (RuntimeException |DateOutOfRangeException ex) {
            _logger.error("CAUGHT EXCEPTION", ex);
            throw ex;
        }
        return result;
    }


    /**
     * Converts a given date into "a date" string representation.  The string
     * may or may not be a time in a particular time zone.
     *
     * @param argDate - the date to convert
     *
     * @return the string rendition
     */
    private static String toString(Date argDate) {
        String result;

        // The result is always in the system default zone. ZonedDateTime.toString gives ISO-8601
        // text with an offset followed by the zone id in brackets.
        ZonedDateTime now = argDate.toInstant().atZone(ZoneId.systemDefault());
        result =  now.toString();

        return result;
    }
}
