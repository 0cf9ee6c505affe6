package dtv.data2.access.impl;

import dtv.data2.access.IDataModel;

/**
 * A data object made by the data layer, which exposes the state behind it.
 */
public interface IDataModelImpl
    extends IDataModel {

  /**
   * Returns the state (the stored values) behind this object.
   * @return the {@link DaoState}
   */
  Object getDAO();
}
