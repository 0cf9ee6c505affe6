package dtv.xst.dao.trl;

import java.math.BigDecimal;
import java.util.Date;

/**
 * The data object of a coupon line item.
 */
public interface ICouponLineItem
    extends IRetailTransactionLineItem {

  /** @return the amount entered */
  BigDecimal getAmountEntered();

  /** @return the coupon id */
  String getCouponId();

  /** @return the coupon type code */
  String getCouponTypeCode();

  /** @return the entry method code */
  String getEntryMethodCode();

  /** @return the expiration date */
  Date getExpirationDate();

  /** @return the manufacturer family code */
  String getManufacturerFamilyCode();

  /** @return the manufacturer id */
  String getManufacturerId();

  /** @return the value code */
  String getValueCode();
}
