package dtv.xst.dao.trl;

import dtv.data2.access.IDataModel;

/**
 * The data object of an association between line items.
 */
public interface ILineItemAssociationModifier
    extends IDataModel {

  /** @return the child line item */
  IRetailTransactionLineItem getChildLineItem();

  /** @return the line item association type code */
  String getLineItemAssociationTypeCode();
}
