package dtv.xst.dao.ttr;

import dtv.xst.dao.trl.IRetailTransactionLineItem;

import java.math.BigDecimal;
import java.util.List;

/**
 * The data object of a tender line item.
 */
public interface ITenderLineItem
    extends IRetailTransactionLineItem {

  /** @return the amount */
  BigDecimal getAmount();

  /** @return the change */
  boolean getChange();

  /** @return the currency id */
  String getCurrencyId();

  /** @return the foreign amount */
  BigDecimal getForeignAmount();

  /** @return the host validation */
  boolean getHostValidation();

  /** @return the identity verifications */
  List<IIdentityVerification> getIdentityVerifications();

  /** @return the serial number */
  String getSerialNumber();

  /** @return the tender status code */
  String getTenderStatusCode();

  /** @return the id of the tender (means of payment) of the line */
  String getTenderId();
}
