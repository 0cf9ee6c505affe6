package dtv.util.security;

/**
 * Something that a user may only use with a privilege.
 */
public interface ISecured {

  /**
   * Returns the privilege needed.
   */
  String getPrivilege();
}
