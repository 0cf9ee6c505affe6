package dtv.xst.dao.trl;

import dtv.data2.access.IDataModel;

/**
 * The data object of a line item that belongs to a sale line.
 */
public interface ISaleReturnLineItemChild
    extends IDataModel {
}
