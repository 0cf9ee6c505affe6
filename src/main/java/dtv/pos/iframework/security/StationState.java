package dtv.pos.iframework.security;

import java.util.Date;

import dtv.util.common.CommonConstants.FormFactor;
import dtv.xst.daocommon.ISystemUser;

/**
 * The state of a station (a register or a connected device): where it is, which business date it
 * works on, who is signed in and what kind of device it is.
 */
public class StationState {

  private int _retailLocationId;
  private int _workstationId;
  private Date _businessDate;
  private ISystemUser _systemUser;
  private FormFactor _formFactor;

  /**
   * Gets the business date the station works on.
   *
   * @return the business date, or <code>null</code> if not set yet
   */
  public Date getCurrentBusinessDate() {
    return _businessDate;
  }

  /**
   * Sets the business date the station works on.
   *
   * @param argBusinessDate the business date
   */
  public void setBusinessDate(Date argBusinessDate) {
    _businessDate = argBusinessDate;
  }

  /**
   * Gets the kind of device of the station.
   *
   * @return the form factor, or <code>null</code> if not known
   */
  public FormFactor getFormFactor() {
    return _formFactor;
  }

  /**
   * Sets the kind of device of the station.
   *
   * @param argFormFactor the form factor
   */
  public void setFormFactor(FormFactor argFormFactor) {
    _formFactor = argFormFactor;
  }

  /**
   * Gets the store of the station.
   *
   * @return the retail location id
   */
  public int getRetailLocationId() {
    return _retailLocationId;
  }

  /**
   * Sets the store of the station.
   *
   * @param argRetailLocationId the retail location id
   */
  public void setRetailLocationId(int argRetailLocationId) {
    _retailLocationId = argRetailLocationId;
  }

  /**
   * Gets the user signed in at the station.
   *
   * @return the user
   */
  public ISystemUser getSystemUser() {
    return _systemUser;
  }

  /**
   * Sets the user signed in at the station.
   *
   * @param argSystemUser the user
   */
  public void setSystemUser(ISystemUser argSystemUser) {
    _systemUser = argSystemUser;
  }

  /**
   * Gets the id of the station.
   *
   * @return the workstation id
   */
  public int getWorkstationId() {
    return _workstationId;
  }

  /**
   * Sets the id of the station.
   *
   * @param argWorkstationId the workstation id
   */
  public void setWorkstationId(int argWorkstationId) {
    _workstationId = argWorkstationId;
  }

  @Override
  public String toString() {
    return "StationState[location=" + _retailLocationId + ", workstation=" + _workstationId + ", businessDate="
        + _businessDate + ", user=" + _systemUser + ", formFactor=" + _formFactor + "]";
  }
}
