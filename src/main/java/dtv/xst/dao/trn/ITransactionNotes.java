package dtv.xst.dao.trn;

import dtv.data2.access.IDataModel;

/**
 * The data object of a note of a transaction.
 */
public interface ITransactionNotes
    extends IDataModel {

  /** @return the note */
  String getNote();
}
