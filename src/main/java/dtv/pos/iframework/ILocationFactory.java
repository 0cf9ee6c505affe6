package dtv.pos.iframework;

import dtv.xst.dao.loc.IRetailLocation;

/**
 * Looks up the retail locations (stores) of the organization.
 */
public interface ILocationFactory {

  /**
   * Gets a store by its id.
   *
   * @param argRetailLocationId the retail location id
   * @return the store, or <code>null</code> if there is none with that id
   */
  IRetailLocation getStoreById(int argRetailLocationId);
}
