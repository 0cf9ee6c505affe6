/*
 * Receives IndexedPropertyChangeEvent objects, each a property change plus its affected index
 * range.
 */
package dtv.ui.event;

import java.util.EventListener;

public interface IIndexedPropertyChangeListener
    extends EventListener {

  public void propertyChange(IndexedPropertyChangeEvent argEvent);
}
