package dtv.pos.iframework;

import java.util.Collection;

import dtv.data2.access.IPersistable;
import dtv.data2.access.exception.PersistenceException;

/**
 * Collects objects to be saved together, then saves them in one go.
 */
public interface IPersistablesBag {

  /**
   * Adds an object to save.
   *
   * @param argObject the object
   */
  void addObject(IPersistable argObject);

  /**
   * Adds objects to save.
   *
   * @param argObjects the objects
   */
  void addAllObjects(IPersistable[] argObjects);

  /**
   * Adds objects to save.
   *
   * @param argObjects the objects
   */
  void addAllObjects(Collection<? extends IPersistable> argObjects);

  /**
   * Removes an object from the bag.
   *
   * @param argObject the object
   */
  void removeObject(IPersistable argObject);

  /**
   * Gets the objects in the bag.
   *
   * @return the objects
   */
  IPersistable[] getObjects();

  /**
   * Empties the bag.
   */
  void clear();

  /**
   * Saves the objects in the bag.
   *
   * @return <code>true</code> if the objects were saved (an empty bag counts as saved)
   * @throws PersistenceException if saving fails
   */
  boolean persist()
      throws PersistenceException;
}
