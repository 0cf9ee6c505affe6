package dtv.xst.dao.ctl;

import dtv.data2.access.AbstractObjectId;

/**
 * The id of a offline POS transaction.
 */
public class OfflinePOSTransactionId
    extends AbstractObjectId {

  private static final long serialVersionUID = 1L;

  /** Constructs an empty id. */
  public OfflinePOSTransactionId() {
    super("organizationId", Long.class,
        "uuid", String.class);
  }

  /** @return the organizationId */
  public Long getOrganizationId() {
    return get("organizationId");
  }

  /** @param argValue the organizationId */
  public void setOrganizationId(Long argValue) {
    set("organizationId", argValue);
  }

  /** @return the uuid */
  public String getUuid() {
    return get("uuid");
  }

  /** @param argValue the uuid */
  public void setUuid(String argValue) {
    set("uuid", argValue);
  }
}
