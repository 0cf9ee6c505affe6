package dtv.util;

import java.lang.ref.WeakReference;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A list of listeners registered by type that holds them weakly, so registering a listener does
 * not keep it alive. Listeners that were collected drop out of the list.
 */
public class WeakEventListenerList {

  private final List<Entry> _entries = new ArrayList<>();

  /**
   * Registers a listener for the given type. A <code>null</code> listener is ignored.
   */
  public synchronized <T> void add(Class<T> argType, T argListener) {
    if (argListener == null) {
      return;
    }
    if (!argType.isInstance(argListener)) {
      throw new IllegalArgumentException("listener " + argListener + " is not a " + argType.getName());
    }
    _entries.add(new Entry(argType, argListener));
  }

  /**
   * Returns the listeners still alive that are registered for the given type, in the order they
   * were added. The array is a copy, so listeners may be added or removed while it is used.
   */
  @SuppressWarnings("unchecked")
  public synchronized <T> T[] getListeners(Class<T> argType) {
    List<T> result = new ArrayList<>();
    for (Iterator<Entry> it = _entries.iterator(); it.hasNext();) {
      Entry entry = it.next();
      Object listener = entry._listener.get();
      if (listener == null) {
        it.remove();
      }
      else if (entry._type == argType) {
        result.add((T) listener);
      }
    }
    return result.toArray((T[]) Array.newInstance(argType, result.size()));
  }

  /**
   * Removes the last registration of the listener for the given type, if any.
   */
  public synchronized <T> void remove(Class<T> argType, T argListener) {
    for (int i = _entries.size() - 1; i >= 0; i-- ) {
      Entry entry = _entries.get(i);
      Object listener = entry._listener.get();
      if (listener == null) {
        _entries.remove(i);
      }
      else if ((entry._type == argType) && (listener == argListener)) {
        _entries.remove(i);
        return;
      }
    }
  }

  private static final class Entry {
    private final Class<?> _type;
    private final WeakReference<Object> _listener;

    Entry(Class<?> argType, Object argListener) {
      _type = argType;
      _listener = new WeakReference<>(argListener);
    }
  }
}
