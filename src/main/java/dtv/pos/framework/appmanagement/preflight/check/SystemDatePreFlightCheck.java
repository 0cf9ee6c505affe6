/*
 * Fails when the current system clock reads earlier than the application's build date. Both dates
 * are logged in ISO 8601 form when it fails.
 */
package dtv.pos.framework.appmanagement.preflight.check;

import dtv.pos.Version;
import dtv.pos.framework.appmanagement.preflight.result.IPreFlightCheckResult;
import dtv.pos.framework.appmanagement.preflight.result.PreFlightCheckResult;

import java.util.Calendar;
import java.util.Date;

import org.apache.commons.lang3.time.DateFormatUtils;
import org.apache.commons.lang3.time.FastDateFormat;

/**
 * This check verifies that the system is not returning a clock date
 * that is before the build date of the application.
 *
 */
public class SystemDatePreFlightCheck extends AbstractPreFlightCheck {
    /**
     * ISO 8601 extended date-time with time zone, used only to format the log message.
     */
    private static final FastDateFormat DF = DateFormatUtils.ISO_8601_EXTENDED_DATETIME_TIME_ZONE_FORMAT;

    @Override
    public IPreFlightCheckResult runCheck() {
        Date localDateTime = Calendar.getInstance().getTime();
        // before is strict, so a clock exactly equal to the build date passes.
        if (localDateTime.before(Version.getBuildDate())) {
            logger().error("Local system datetime is out of sync. "
                    + "Local system datetime: {}. Application build datetime: {}.",
                    DF.format(localDateTime), DF.format(Version.getBuildDate()));
            return getFailed();
        }
        return PreFlightCheckResult.getPassed(this);
    }

}
