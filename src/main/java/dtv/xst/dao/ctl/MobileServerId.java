package dtv.xst.dao.ctl;

import dtv.data2.access.AbstractObjectId;

/**
 * The id of a mobile server.
 */
public class MobileServerId
    extends AbstractObjectId {

  private static final long serialVersionUID = 1L;

  /** Constructs an empty id. */
  public MobileServerId() {
    super("organizationId", Long.class,
        "retailLocationId", Long.class,
        "hostname", String.class,
        "port", Integer.class);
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

  /** @return the hostname */
  public String getHostname() {
    return get("hostname");
  }

  /** @param argValue the hostname */
  public void setHostname(String argValue) {
    set("hostname", argValue);
  }

  /** @return the port */
  public Integer getPort() {
    return get("port");
  }

  /** @param argValue the port */
  public void setPort(int argValue) {
    set("port", argValue);
  }
}
