package dtv.xst.dao.ctl;

import dtv.data2.access.IDataModel;

/**
 * The data object of a network cash drawer.
 */
public interface IIpCashDrawerDevice
    extends IDataModel {

  /** @return the cash drawer id */
  String getCashDrawerId();

  /** @return the description */
  String getDescription();
}
