package dtv.xst.dao.sec;

import dtv.data2.access.IDataModel;

/**
 * The data object of a security privilege.
 */
public interface IPrivilege
    extends IDataModel {

  /** @return the group membership */
  byte[] getGroupMembership();
}
