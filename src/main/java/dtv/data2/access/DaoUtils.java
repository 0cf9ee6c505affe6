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
   * @param arg1 a data object
   * @param arg2 another data object
   * @return <code>true</code> if they stand for the same record
   */
  public static boolean equivalent(IDataModel arg1, IDataModel arg2) {
    if (arg1 == arg2) {
      return true;
    }
    if ((arg1 == null) || (arg2 == null)) {
      return false;
    }
    DaoState s1 = DaoMapping.getState(arg1);
    DaoState s2 = DaoMapping.getState(arg2);
    if ((s1 != null) && (s2 != null) && (s1.getModelInterface() != s2.getModelInterface())) {
      return false;
    }
    IObjectId id1 = arg1.getObjectId();
    return (id1 != null) && Objects.equals(id1, arg2.getObjectId());
  }
}
