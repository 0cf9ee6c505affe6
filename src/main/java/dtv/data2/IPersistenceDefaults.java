package dtv.data2;

/**
 * The default key values (organization, location, workstation) that persisted objects carry.
 */
public interface IPersistenceDefaults {

  /**
   * Returns the organization id.
   * @return the organization id
   */
  Long getOrganizationId();

  /**
   * Returns the retail location id.
   * @return the retail location id
   */
  Integer getRetailLocationId();

  /**
   * Returns the workstation id.
   * @return the workstation id
   */
  Long getWorkstationId();
}
