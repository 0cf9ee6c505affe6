package dtv.pos.common;

import dtv.data2.access.DataFactory;
import dtv.pos.iframework.ILocationFactory;
import dtv.xst.dao.loc.IRetailLocation;
import dtv.xst.dao.loc.RetailLocationId;

/**
 * Looks up the stores of the configured organization in the database.
 */
public class LocationFactory
    implements ILocationFactory {

  private static final LocationFactory INSTANCE = new LocationFactory();

  /**
   * Gets the shared instance.
   *
   * @return the location factory
   */
  public static LocationFactory getInstance() {
    return INSTANCE;
  }

  @Override
  public IRetailLocation getStoreById(int argRetailLocationId) {
    RetailLocationId id = new RetailLocationId();
    id.setOrganizationId(ConfigurationMgr.getOrganizationId());
    id.setRetailLocationId(argRetailLocationId);
    return DataFactory.getObjectByIdNoThrow(id);
  }
}
