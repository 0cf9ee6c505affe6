package dtv.xst.dao.ctl;

import dtv.data2.access.AbstractObjectId;

/**
 * The id of a mobile client device access record.
 */
public class CheetahClientDeviceAccessId
    extends AbstractObjectId {

  private static final long serialVersionUID = 1L;

  /** Constructs an empty id. */
  public CheetahClientDeviceAccessId() {
    super("organizationId", Long.class,
        "retailLocationId", Long.class,
        "token", String.class);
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

  /** @return the token */
  public String getToken() {
    return get("token");
  }

  /** @param argValue the token */
  public void setToken(String argValue) {
    set("token", argValue);
  }
}
