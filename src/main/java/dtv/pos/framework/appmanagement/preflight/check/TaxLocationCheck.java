/*
 * Fails when the tax helper finds no tax location for the station's retail location id, logging
 * that id, and passes otherwise.
 */
package dtv.pos.framework.appmanagement.preflight.check;

import dtv.pos.framework.appmanagement.preflight.result.IPreFlightCheckResult;
import dtv.pos.framework.appmanagement.preflight.result.PreFlightCheckResult;
import dtv.pos.framework.tax.ITaxHelper;
import dtv.pos.iframework.security.StationState;
import dtv.xst.cleandto.tax.TaxLocation;

import javax.inject.Inject;

/**
 * Verifies that a tax location is known for the station's retail location.
 *
 */
public class TaxLocationCheck extends AbstractPreFlightCheck {
    @Inject private StationState _stationState;
    @Inject private ITaxHelper _taxHelper;

    @Override
    public IPreFlightCheckResult runCheck() {
        // The id is read from the injected station state each time the check runs.
        TaxLocation location = _taxHelper.getTaxLocationByRetailLocation(_stationState.getRetailLocationId());
        if (location == null) {
            // The id is read again for the message, so the logged id is the one just looked up
            // unless the station state changes between the two reads.
            log("no tax location for retail location " + _stationState.getRetailLocationId());
            return getFailed();
        }
        return PreFlightCheckResult.getPassed(this);
    }

}
