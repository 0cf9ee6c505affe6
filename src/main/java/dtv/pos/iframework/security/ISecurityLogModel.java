package dtv.pos.iframework.security;

import dtv.xst.daocommon.ISystemUser;

/**
 * The data of a security log entry.
 */
public interface ISecurityLogModel {

  /**
   * Gets the user who overrode.
   *
   * @return the overriding user, or <code>null</code>
   */
  ISystemUser getOverridingUser();

  /**
   * Gets the step of security processing the entry records.
   *
   * @return the processing step, or <code>null</code>
   */
  ProcessingStep getProcessingStep();

  /**
   * Gets the user who was being processed.
   *
   * @return the user, or <code>null</code>
   */
  ISystemUser getTempSystemUser();
}
