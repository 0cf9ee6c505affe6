package dtv.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Array helpers.
 */
public final class ArrayUtils {

  /**
   * Copies the array into a new modifiable list of the element type.
   *
   * @param argArray the elements; <code>null</code> gives an empty list
   * @param argType the element type
   */
  public static <T> List<T> arrayToList(T[] argArray, Class<T> argType) {
    List<T> list = new ArrayList<>((argArray == null) ? 0 : argArray.length);
    if (argArray != null) {
      for (T element : argArray) {
        list.add(argType.cast(element));
      }
    }
    return list;
  }

  private ArrayUtils() {}
}
