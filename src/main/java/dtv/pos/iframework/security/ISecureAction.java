package dtv.pos.iframework.security;

/**
 * An action that collects the privileges its visibility rules ask for, so a user who lacks them can
 * be asked for an override.
 */
public interface ISecureAction {

  /**
   * Adds a privilege the action needs.
   *
   * @param argPrivilege the privilege
   */
  void addPrivilege(String argPrivilege);

  /**
   * Removes all the privileges collected.
   */
  void clearPrivilege();
}
