package dtv.xst.dao.loc;

import dtv.data2.access.AbstractObjectId;

/**
 * The id of a retail location.
 */
public class RetailLocationId
    extends AbstractObjectId {

  private static final long serialVersionUID = 1L;

  /** Constructs an empty id. */
  public RetailLocationId() {
    super("organizationId", Long.class,
        "retailLocationId", Long.class);
  }

  /** @return the organizationId */
  public Long getOrganizationId() {
    return get("organizationId");
  }

  /** @param argValue the organizationId */
  public void setOrganizationId(Long argValue) {
    set("organizationId", argValue);
  }

  /** @return the retailLocationId */
  public Long getRetailLocationId() {
    return get("retailLocationId");
  }

  /** @param argValue the retailLocationId */
  public void setRetailLocationId(long argValue) {
    set("retailLocationId", argValue);
  }
}
