package dtv.xst.dao.tsn;

import dtv.data2.access.IDataModel;

import java.math.BigDecimal;

/**
 * The data object of the count of one tender in a till session.
 */
public interface ISessionTender
    extends IDataModel {

  /**
   * Sets the media amount.
   * @param argValue the value
   */
  void setMediaAmount(BigDecimal argValue);

  /**
   * Sets the media count.
   * @param argValue the value
   */
  void setMediaCount(int argValue);

  /**
   * Sets the organization id.
   * @param argValue the value
   */
  void setOrganizationId(Long argValue);

  /**
   * Sets the retail location id.
   * @param argValue the value
   */
  void setRetailLocationId(int argValue);

  /**
   * Sets the session id.
   * @param argValue the value
   */
  void setSessionId(long argValue);

  /**
   * Sets the tender id.
   * @param argValue the value
   */
  void setTenderId(String argValue);
}
