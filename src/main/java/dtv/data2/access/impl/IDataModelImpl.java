package dtv.data2.access.impl;

import dtv.data2.access.IDataModel;
import dtv.event.IEventSource;

/**
 * A data object made by the data layer, which exposes the state behind it. Its property changes
 * are posted for it as events (see {@link DataModelHandler}).
 */
public interface IDataModelImpl
    extends IDataModel, IEventSource {

  /**
   * Returns the state (the stored values) behind this object.
   * @return the {@link DaoState}
   */
  Object getDAO();
}
