/*
 * Lists the "state" field values of the address service's "REPORTING" instance after pointing that
 * instance at the country of the running store. The store is looked up by organization id together
 * with the store number from the dtv.location.storeNumber system property.
 */
package dtv.pos.framework.location;

import dtv.data2.access.DataFactory;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.iframework.reporting.IReportParamChoiceLoader;
import dtv.util.address.AddressService;
import dtv.util.address.IAddressServiceInstance;
import dtv.xst.dao.loc.IRetailLocation;
import dtv.xst.dao.loc.RetailLocationId;

import java.util.Arrays;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * {@link IReportParamChoiceLoader} implementation for state / province / territory enums.
 */
public class StateEnum implements IReportParamChoiceLoader {

    private static final Logger LOG = LogManager.getLogger();

    @Override
    public List<? extends Object> getInstances() throws Exception {
        // The no-argument form passes the configured organization id as text, which the overload
        // below parses back.
        return getInstances(Long.toString(ConfigurationMgr.getOrganizationId()));
    }

    @Override
    public final List<Object> getInstances(String argOrganizationId) {
        // A null argument falls back to the configured organization, and a non-numeric one makes
        // parseLong throw NumberFormatException.
        Long orgId = (argOrganizationId == null) ? ConfigurationMgr.getOrganizationId()
                : Long.parseLong(argOrganizationId);
        IAddressServiceInstance as = AddressService.getInternalInstance().getAddressServiceInstance(
                "REPORTING", new byte[] { 32 });
        // Set the country based on the location where the report was generated.
        RetailLocationId rtlLocId = new RetailLocationId();
        // The property must be set and numeric, because Long.parseLong throws
        // NumberFormatException on null or non-numeric text.
        long retailLocationId = Long.parseLong(System.getProperty("dtv.location.storeNumber"));
        rtlLocId.setOrganizationId(orgId);
        rtlLocId.setRetailLocationId(retailLocationId);
        IRetailLocation rtlLoc = (IRetailLocation) DataFactory.getObjectByIdNoThrow(rtlLocId);
        // If no store record is found, no country is set here and the list comes from the instance
        // as it stands.
        if (rtlLoc != null) {
            as.setCountry(rtlLoc.getCountry());
        } else {
            LOG.warn("Failed to set country. No location found for retail location id: "
                    + retailLocationId);
        }
        // Arrays.asList gives a fixed-size list backed by the returned array.
        return Arrays.asList(as.getArrayForField("state"));
    }
}
