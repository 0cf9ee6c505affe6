/*
 * Fails when the store lookup for the station's retail location id returns null, and passes
 * otherwise.
 */
package dtv.pos.framework.appmanagement.preflight.check;

import dtv.pos.framework.appmanagement.preflight.result.IPreFlightCheckResult;
import dtv.pos.framework.appmanagement.preflight.result.PreFlightCheckResult;
import dtv.pos.iframework.ILocationFactory;
import dtv.pos.iframework.security.StationState;

import javax.inject.Inject;

/**
 * Verifies that the station's retail location is known.
 *
 */
public class RetailLocationCheck extends AbstractPreFlightCheck {

    @Inject private ILocationFactory _locationFactory;
    @Inject private StationState _stationState;

    @Override
    public IPreFlightCheckResult runCheck() {
        // The id comes from the injected station state at the moment the check runs.
        if (_locationFactory.getStoreById(_stationState.getRetailLocationId()) == null) {
            log("no location available");
            return getFailed();
        }
        return PreFlightCheckResult.getPassed(this);
    }

}
