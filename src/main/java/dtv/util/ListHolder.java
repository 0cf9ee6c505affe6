package dtv.util;

import java.util.Comparator;
import java.util.List;

/**
 * Something that holds a list of elements, sorted by an exchangeable comparator.
 */
public interface ListHolder {

  /**
   * Returns the elements held.
   */
  List<?> getElements();

  /**
   * Sets the comparator that governs the order of the elements.
   */
  void setCurrentComparator(Comparator<Object> argComparator);

  /**
   * Replaces the elements held.
   */
  void setElements(List<?> argElements);
}
