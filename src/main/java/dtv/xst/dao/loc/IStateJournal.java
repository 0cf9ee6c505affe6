package dtv.xst.dao.loc;

import dtv.data2.access.IDataModel;

import java.util.Date;

/**
 * The data object of a journal entry of a stored state value.
 */
public interface IStateJournal
    extends IDataModel {

  /** @return the date value */
  Date getDateValue();
}
