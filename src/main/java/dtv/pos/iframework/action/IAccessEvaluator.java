package dtv.pos.iframework.action;

import dtv.pos.iframework.visibilityrules.IAccessLevel;

/**
 * Works out the access level the current user has to an action.
 */
public interface IAccessEvaluator {

  /**
   * Evaluates the access to an action.
   *
   * @param argAction the action
   * @return the access level
   */
  IAccessLevel evaluateAccess(IXstAction argAction);
}
