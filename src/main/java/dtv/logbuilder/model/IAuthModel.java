package dtv.logbuilder.model;

/**
 * The log model of an authentication attempt.
 */
public interface IAuthModel {

  /**
   * Returns whether the attempt succeeded.
   *
   * @return true on success
   */
  boolean getSuccess();

  /**
   * Returns the user id of the failed attempt before this one.
   *
   * @return the user id, or null after a successful attempt
   */
  String getPreviouslyFailedUserId();
}
