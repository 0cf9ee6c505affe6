package dtv.event.constraint;

import dtv.event.IEventConstraint;

/**
 * Combines event constraints.
 */
public final class Constraints {

  /**
   * Returns a constraint satisfied when all the given constraints are satisfied.
   *
   * @param argConstraints the constraints
   * @return the combined constraint
   */
  public static IEventConstraint and(IEventConstraint... argConstraints) {
    final IEventConstraint[] constraints = argConstraints.clone();
    return argCandidate -> {
      for (IEventConstraint constraint : constraints) {
        if (!constraint.isSatisfied(argCandidate)) {
          return false;
        }
      }
      return true;
    };
  }

  /**
   * Returns a constraint satisfied when at least one of the given constraints is satisfied.
   *
   * @param argConstraints the constraints
   * @return the combined constraint
   */
  public static IEventConstraint or(IEventConstraint... argConstraints) {
    final IEventConstraint[] constraints = argConstraints.clone();
    return argCandidate -> {
      for (IEventConstraint constraint : constraints) {
        if (constraint.isSatisfied(argCandidate)) {
          return true;
        }
      }
      return false;
    };
  }

  private Constraints() {
  }
}
