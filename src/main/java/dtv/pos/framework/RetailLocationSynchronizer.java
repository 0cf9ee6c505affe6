package dtv.pos.framework;

import dtv.data2.access.DataFactory;
import dtv.xst.dao.loc.IRetailLocation;
import dtv.xst.dao.loc.RetailLocationId;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Checks at startup that the store the server is configured for (organization, store and
 * workstation from the system configuration) is the one the database holds, so every station the
 * server drives works on an existing store.
 */
public class RetailLocationSynchronizer {

    private static final Logger _logger = LogManager.getLogger(RetailLocationSynchronizer.class);

    /**
     * Reads the configured store from the database and reports which store the server runs for.
     *
     * @param argOrganizationId the organization
     * @param argRetailLocationId the store
     * @param argWorkstationId the workstation number of the server
     * @return the store
     * @throws IllegalStateException if the database does not hold the store
     */
    public IRetailLocation synchronizeRetailLocationInfo(long argOrganizationId, int argRetailLocationId,
            int argWorkstationId) {
        RetailLocationId id = new RetailLocationId();
        id.setOrganizationId(argOrganizationId);
        id.setRetailLocationId(argRetailLocationId);
        IRetailLocation store = DataFactory.getObjectByIdNoThrow(id);
        if (store == null) {
            throw new IllegalStateException("store " + argRetailLocationId + " of organization " + argOrganizationId
                    + " is not in the database; the server cannot serve its stations");
        }
        _logger.info("server runs as workstation {} of store {} ({}, {}), organization {}", argWorkstationId,
                argRetailLocationId, store.getStoreName(), store.getCountry(), argOrganizationId);
        return store;
    }
}
