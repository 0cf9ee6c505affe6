package dtv.ui.swing.lists.grouping;

/**
 * IGroupHeader represents a basic interface for all headers of a GroupList.
 *
 */
public interface IGroupHeader {

  /**
   * Compares two order items by direction:
   * <ol>
   * <li>ordinal value for direction>0: a < b -> -1; a > b -> 1; a = b -> 0</li>
   * <li>ordinal value for direction<0: b < a -> -1; b > a -> 1; a = b -> 0</li>
   * </ol>
   * Please note, when implementing it, that the ordinal value for direction=0 may be ignored. The value for
   * direction=0 is up to the underlying IGroupHeader.
   *
   * @param other The item to compare
   * @param direction Direction of the comparison
   * @return out of { [-1,0,1] } as described above
   */
  int compareTo(IGroupHeader other, int direction);
}
