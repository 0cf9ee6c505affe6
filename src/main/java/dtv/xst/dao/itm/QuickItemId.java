package dtv.xst.dao.itm;

import dtv.data2.access.AbstractObjectId;

/**
 * The id of a quick item.
 */
public class QuickItemId
    extends AbstractObjectId {

  private static final long serialVersionUID = 1L;

  /** Constructs an empty id. */
  public QuickItemId() {
    super("organizationId", Long.class,
        "itemId", String.class);
  }

  /** @return the organizationId */
  public Long getOrganizationId() {
    return get("organizationId");
  }

  /** @param argValue the organizationId */
  public void setOrganizationId(Long argValue) {
    set("organizationId", argValue);
  }

  /** @return the itemId */
  public String getItemId() {
    return get("itemId");
  }

  /** @param argValue the itemId */
  public void setItemId(String argValue) {
    set("itemId", argValue);
  }
}
