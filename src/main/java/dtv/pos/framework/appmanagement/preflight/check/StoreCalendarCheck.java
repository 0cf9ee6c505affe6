/*
 * Checks that the store calendar can supply a weekly date range of a configured length. It asks
 * the injected calendar for that many weeks starting at the current transaction date. Only an
 * exception decides the result.
 */
package dtv.pos.framework.appmanagement.preflight.check;

import dtv.pos.framework.appmanagement.preflight.result.IPreFlightCheckResult;
import dtv.pos.framework.appmanagement.preflight.result.PreFlightCheckResult;
import dtv.pos.framework.systemcycle.TransDateProvider;
import dtv.pos.storecalendar.IStoreCalendar;
import dtv.util.config.ConfigUtils;
import dtv.util.config.ParameterConfig;

import javax.inject.Inject;

/** Checks that the store calendar can supply the configured number of weeks from the current business date. */
public class StoreCalendarCheck extends AbstractPreFlightCheck {
    /**
     * Defaults to 100 weeks; the WeeksToCheck parameter replaces it.
     */
    private int weeksToCheck_ = 100;

    @Inject private IStoreCalendar _storeCalendar;
    @Inject private TransDateProvider _transDateProvider;

    /**
     * {@inheritDoc}
     */
    @Override
    public IPreFlightCheckResult runCheck() {
        try {
            // The returned range is discarded.
            _storeCalendar.getWeeklyDateRange(_transDateProvider.getDate(), weeksToCheck_);
            return PreFlightCheckResult.getPassed(this);
        } catch (Exception ex) {
            logger().error("CAUGHT EXCEPTION", ex);
            return getFailed();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setParameter(ParameterConfig argValue) {
        String name = argValue.getName();
        if ("WeeksToCheck".equalsIgnoreCase(name)) {
            // The value is taken as given, with no range test.
            weeksToCheck_ = ConfigUtils.toInt(argValue.getValue());
        } else {
            super.setParameter(argValue);
        }
    }
}
