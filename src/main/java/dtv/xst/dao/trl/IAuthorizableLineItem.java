package dtv.xst.dao.trl;


/**
 * The data object of a line item that needs an authorization.
 */
public interface IAuthorizableLineItem
    extends IRetailTransactionLineItem {

  /** @return the adjudication code */
  String getAdjudicationCode();

  /** @return the authorization code */
  String getAuthorizationCode();

  /** @return the authorization method code */
  String getAuthorizationMethodCode();
}
