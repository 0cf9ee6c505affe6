package dtv.xst.dao.xom;

import dtv.data2.access.IDataModel;

/**
 * The data object of a payment of a customer order.
 */
public interface IOrderPayment
    extends IDataModel {
}
