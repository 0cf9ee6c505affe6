package dtv.xst.dao.doc;

import dtv.xst.dao.trl.IRetailTransactionLineItem;

/**
 * The data object of a document line item.
 */
public interface IDocumentLineItem
    extends IRetailTransactionLineItem {

  /** @return the activity code */
  String getActivityCode();

  /** @return the document id */
  String getDocumentId();

  /** @return the document type */
  String getDocumentType();

  /** @return the series id */
  String getSeriesId();
}
