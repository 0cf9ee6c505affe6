package dtv.xst.dao.cat;

import dtv.data2.access.IDataModel;

/**
 * The data object of a customer item account detail.
 */
public interface ICustomerItemAccountDetail
    extends IDataModel {
}
