package dtv.xst.dao.xom;

import dtv.data2.access.IDataModel;

/**
 * The data object of a fee of a customer order.
 */
public interface IOrderFee
    extends IDataModel {
}
