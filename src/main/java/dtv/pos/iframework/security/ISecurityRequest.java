package dtv.pos.iframework.security;

/**
 * A request for security processing (a login, an override...).
 */
public interface ISecurityRequest {

  /**
   * How a user gives user id and password.
   */
  enum AuthenticationStyle {
    /** User id and password are asked for together, in one step. */
    ONE_STEP,
    /** The user id is asked for first, then the password. */
    TWO_STEP;
  }
}
