package dtv.xst.dao.trl;

import dtv.data2.access.IDataModel;

/**
 * The data object of a note of a line item.
 */
public interface IRetailTransactionLineItemNotes
    extends IDataModel {
}
