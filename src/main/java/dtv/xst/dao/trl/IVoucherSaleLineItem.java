package dtv.xst.dao.trl;


/**
 * The data object of a voucher sale line item.
 */
public interface IVoucherSaleLineItem
    extends ISaleReturnLineItem {

  /** @return the entry method code */
  String getEntryMethodCode();
}
