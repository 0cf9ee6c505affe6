package dtv.ui.swing.lists.grouping;

import java.util.List;

/**
 * IGroup represents a basic interface for all groups.
 *
 */
public interface IGroup<H, I> {

  /**
   * Collapses the group
   */
  public void collapse();

  /**
   * Compares two order items by direction:
   * <ol>
   * <li>ordinal value for direction>0: a < b -> -1; a > b -> 1; a = b -> 0</li>
   * <li>ordinal value for direction<0: b < a -> -1; b > a -> 1; a = b -> 0</li>
   * </ol>
   * Please note, when implementing it, that the ordinal value for direction=0 may be ignored. The value for
   * direction=0 is up to the underlying IGroup.
   *
   * @param other The item to compare
   * @param direction Direction of the comparison
   * @return out of { [-1,0,1] } as described above
   */
  public <T extends IGroup<H, I>> int compareTo(T other, int direction);

  /**
   * Expands the group
   */
  public void expand();

  /**
   * Returns the header component of the group.
   *
   * @return the header as reference to H
   */
  public H getHeader();

  /**
   * Returns the items of the group.
   *
   * @return the items as reference to List<I>
   */
  public List<I> getItems();

  /**
   * Returns true if the group is expanded.
   *
   * @return If the group is expanded
   */
  public boolean isExpanded();

  /**
   * Expand on collapsed item or collapse on expanded component.
   */
  public void toogle();
}
