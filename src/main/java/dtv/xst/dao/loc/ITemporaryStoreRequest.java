package dtv.xst.dao.loc;

import dtv.data2.access.IDataModel;

/**
 * The data object of a request for a temporary (extension) store.
 */
public interface ITemporaryStoreRequest
    extends IDataModel {

  /** @return the assigned server host */
  String getAssignedServerHost();

  /** @return the assigned server port */
  int getAssignedServerPort();

  /** @return the request id */
  String getRequestId();
}
