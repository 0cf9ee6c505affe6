package dtv.logbuilder.model;

import dtv.xst.daocommon.ISystemUser;

import java.util.List;

/**
 * The log model of a security override: another user granting privileges the current user lacks.
 */
public interface IOverrideModel {

  /**
   * Returns the user who granted the override.
   *
   * @return the overriding user
   */
  ISystemUser getOverridingUser();

  /**
   * Returns the privileges the override granted.
   *
   * @return the privilege names
   */
  List<String> getPrivileges();
}
