package dtv.xst.dao.xom;

import dtv.data2.access.IDataModel;

/**
 * The data object of a line detail of a customer order.
 */
public interface IOrderLineDetail
    extends IDataModel {
}
