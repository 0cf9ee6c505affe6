package dtv.xst.dao.ttr;


/**
 * The data object of a check tender line item.
 */
public interface ICheckTenderLineItem
    extends ITenderLineItem {

  /** @return the entry method code */
  String getEntryMethodCode();
}
