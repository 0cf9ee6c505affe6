package dtv.pos.iframework.visibilityrules;

/**
 * The standard access levels.
 */
public final class AccessLevel
    implements IAccessLevel {

  /** Access is denied and the thing is hidden. */
  public static final IAccessLevel DENIED = new AccessLevel("DENIED", 0, false, false, false);

  /** Access is denied unless a user with the needed privilege overrides; the thing is shown. */
  public static final IAccessLevel DENIED_OVERRIDABLE = new AccessLevel("DENIED_OVERRIDABLE", 1, false, true, true);

  /** Access is granted. */
  public static final IAccessLevel GRANTED = new AccessLevel("GRANTED", 2, true, false, true);

  private final String _name;
  private final int _rank;
  private final boolean _granted;
  private final boolean _privilegeBased;
  private final boolean _viewable;

  private AccessLevel(String argName, int argRank, boolean argGranted, boolean argPrivilegeBased,
      boolean argViewable) {
    _name = argName;
    _rank = argRank;
    _granted = argGranted;
    _privilegeBased = argPrivilegeBased;
    _viewable = argViewable;
  }

  /**
   * Orders the levels from the most restrictive to the least restrictive. A level of another
   * implementation ranks after the standard levels.
   */
  @Override
  public int compareTo(IAccessLevel argOther) {
    int otherRank = (argOther instanceof AccessLevel) ? ((AccessLevel) argOther)._rank : Integer.MAX_VALUE;
    return Integer.compare(_rank, otherRank);
  }

  @Override
  public boolean isGranted() {
    return _granted;
  }

  @Override
  public boolean isPrivilegeBased() {
    return _privilegeBased;
  }

  @Override
  public boolean isViewable() {
    return _viewable;
  }

  @Override
  public String toString() {
    return _name;
  }
}
