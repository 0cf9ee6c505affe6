package dtv.xst.dao.sec;

import dtv.data2.access.IDataModel;

/**
 * The data object of a security privilege.
 */
public interface IPrivilege
    extends IDataModel {

  /** @return the group membership */
  byte[] getGroupMembership();

  /** @param argValue the organization id */
  void setOrganizationId(Long argValue);

  /** @param argValue the privilege type */
  void setPrivilegeType(String argValue);

  /** @param argValue the security groups holding the privilege (a bit string) */
  void setGroupMembership(byte[] argValue);
}
