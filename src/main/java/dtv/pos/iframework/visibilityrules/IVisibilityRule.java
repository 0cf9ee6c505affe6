package dtv.pos.iframework.visibilityrules;

/**
 * A rule that decides the access to an action or a part of the user interface.
 */
public interface IVisibilityRule {

  /**
   * Checks the access this rule grants.
   *
   * @return the access level, or <code>null</code> if the rule has no say
   */
  IAccessLevel checkVisibility();
}
