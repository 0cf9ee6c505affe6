package dtv.xst.dao.com;

import dtv.data2.access.AbstractObjectId;

/**
 * The id of a sequence.
 */
public class SequenceId
    extends AbstractObjectId {

  private static final long serialVersionUID = 1L;

  /** Constructs an empty id. */
  public SequenceId() {
    super("organizationId", Long.class,
        "retailLocationId", Long.class,
        "workstationId", Long.class,
        "sequenceId", String.class,
        "sequenceMode", String.class);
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

  /** @return the workstationId */
  public Long getWorkstationId() {
    return get("workstationId");
  }

  /** @param argValue the workstationId */
  public void setWorkstationId(long argValue) {
    set("workstationId", argValue);
  }

  /** @return the sequenceId */
  public String getSequenceId() {
    return get("sequenceId");
  }

  /** @param argValue the sequenceId */
  public void setSequenceId(String argValue) {
    set("sequenceId", argValue);
  }

  /** @return the sequenceMode */
  public String getSequenceMode() {
    return get("sequenceMode");
  }

  /** @param argValue the sequenceMode */
  public void setSequenceMode(String argValue) {
    set("sequenceMode", argValue);
  }
}
