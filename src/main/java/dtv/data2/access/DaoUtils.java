package dtv.data2.access;

import dtv.data2.access.impl.DaoMapping;
import dtv.data2.access.impl.DaoState;

import java.util.Objects;

/**
 * Comparisons of data objects.
 */
public final class DaoUtils {

  private DaoUtils() {
  }

  /**
   * Tells whether two data objects stand for the same record: the same object, or objects of the
   * same type with equal ids.
   * @param argLeft a data object
   * @param argRight another data object
   * @return <code>true</code> if they stand for the same record
   */
  public static boolean equivalent(IDataModel argLeft, IDataModel argRight) {
    if (argLeft == argRight) {
      return true;
    }
    if ((argLeft == null) || (argRight == null)) {
      return false;
    }
    DaoState s1 = DaoMapping.getState(argLeft);
    DaoState s2 = DaoMapping.getState(argRight);
    if ((s1 != null) && (s2 != null) && (s1.getModelInterface() != s2.getModelInterface())) {
      return false;
    }
    IObjectId id1 = argLeft.getObjectId();
    return (id1 != null) && Objects.equals(id1, argRight.getObjectId());
  }
}
