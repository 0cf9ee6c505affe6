package dtv.xst.dao.inv;

import dtv.data2.access.IDataModel;

/**
 * The data object of an inventory document.
 */
public interface IInventoryDocument
    extends IDataModel {

  /** @return the document subtype code */
  String getDocumentSubtypeCode();

  /** @return the document type code */
  String getDocumentTypeCode();
}
