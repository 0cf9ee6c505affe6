package dtv.pos.iframework.visibilityrules;

/**
 * The access a user has to an action or a part of the user interface. Access levels are ordered
 * from the most restrictive to the least restrictive, so the first of several levels is the one
 * that holds for all of them.
 */
public interface IAccessLevel extends Comparable<IAccessLevel> {

  /**
   * Tells whether access is granted.
   *
   * @return <code>true</code> if granted
   */
  boolean isGranted();

  /**
   * Tells whether access depends on a privilege, so that a user who has it may override.
   *
   * @return <code>true</code> if privilege based
   */
  boolean isPrivilegeBased();

  /**
   * Tells whether the thing is shown at all.
   *
   * @return <code>true</code> if shown
   */
  boolean isViewable();
}
