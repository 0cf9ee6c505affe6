package dtv.xst.dao.trn;

import dtv.data2.access.AbstractObjectId;

import java.util.Date;

/**
 * The id of a POS log record.
 */
public class PosLogDataId
    extends AbstractObjectId {

  private static final long serialVersionUID = 1L;

  /** Constructs an empty id. */
  public PosLogDataId() {
    super("organizationId", Long.class,
        "retailLocationId", Long.class,
        "businessDate", Date.class,
        "workstationId", Long.class,
        "transactionSequence", Long.class);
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
  public void setRetailLocationId(Long argValue) {
    set("retailLocationId", argValue);
  }

  /** @return the businessDate */
  public Date getBusinessDate() {
    return get("businessDate");
  }

  /** @param argValue the businessDate */
  public void setBusinessDate(Date argValue) {
    set("businessDate", argValue);
  }

  /** @return the workstationId */
  public Long getWorkstationId() {
    return get("workstationId");
  }

  /** @param argValue the workstationId */
  public void setWorkstationId(Long argValue) {
    set("workstationId", argValue);
  }

  /** @return the transactionSequence */
  public Long getTransactionSequence() {
    return get("transactionSequence");
  }

  /** @param argValue the transactionSequence */
  public void setTransactionSequence(Long argValue) {
    set("transactionSequence", argValue);
  }
}
