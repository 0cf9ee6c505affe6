package dtv.xst.dao.ttr;


/**
 * The data object of a credit or debit card tender line item.
 */
public interface ICreditDebitTenderLineItem
    extends ITenderLineItem {

  /** @return the entry method code */
  String getEntryMethodCode();
}
