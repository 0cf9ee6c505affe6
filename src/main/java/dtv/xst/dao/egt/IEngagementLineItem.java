package dtv.xst.dao.egt;

import dtv.xst.dao.trl.IRetailTransactionLineItem;

/**
 * The data object of an engagement line item.
 */
public interface IEngagementLineItem
    extends IRetailTransactionLineItem {
}
