package dtv.xst.daocommon;

import dtv.data2.access.IDataModel;

/**
 * A domain object that is maintained through an information (edit) form.
 */
public interface IInfo
    extends IDataModel {
}
