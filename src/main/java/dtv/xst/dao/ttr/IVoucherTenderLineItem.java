package dtv.xst.dao.ttr;


/**
 * The data object of a voucher tender line item.
 */
public interface IVoucherTenderLineItem
    extends ITenderLineItem {

  /** @return the entry method code */
  String getEntryMethodCode();

  /** @return the voucher type code */
  String getVoucherTypeCode();
}
