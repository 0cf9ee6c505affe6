package dtv.pos.framework.systemcycle;

import dtv.pos.iframework.security.StationState;
import dtv.util.IDateTimeProvider;

import java.util.Date;

import javax.inject.Inject;

/**
 * Gives the date transactions are booked on: the current business date of the station.
 */
public class TransDateProvider implements IDateTimeProvider {

    @Inject
    private StationState _stationState;

    /**
     * Gets the business date of the station.
     *
     * @return the business date
     */
    @Override
    public Date getDate() {
        return _stationState.getCurrentBusinessDate();
    }
}
