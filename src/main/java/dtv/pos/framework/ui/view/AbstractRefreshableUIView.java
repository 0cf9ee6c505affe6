/*
 * Keeps a set of refresh listeners and the last reported object count, with one mutex guarding
 * both. contentRefreshed stores the new count and tells each listener the view id and count while
 * still holding that lock. So addListener, removeListener and getObjectCount from other threads
 * wait until every listener has been notified.
 */
package dtv.pos.framework.ui.view;

import dtv.pos.iframework.IModel;
import dtv.pos.iframework.ui.IRefreshableView;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * This abstract base class provides support for implementors of the
 * {@link dtv.pos.iframework.ui.IRefreshableView IRefreshableView} interface. It does <i>not</i>
 * add refresh support.
 */
public abstract class AbstractRefreshableUIView<T extends IModel> extends AbstractUIView<T> implements
        IRefreshableView {
    private final Object _modificationMutex = new Object();
    /**
     * The set is backed by a WeakHashMap, so a listener that nothing else references can be
     * garbage collected without removeListener being called. Adding the same listener twice keeps
     * a single entry.
     */
    private final Set<RefreshListener> _refreshListeners = Collections
            .newSetFromMap(new WeakHashMap<RefreshListener, Boolean>());
    private int _objectCount;

    /**{@inheritDoc}*/
    @Override
    public void addListener(RefreshListener argListener) {
        synchronized (_modificationMutex) {
            _refreshListeners.add(argListener);
        }
    }

    /**{@inheritDoc}*/
    @Override
    public void contentRefreshed(int argObjectCount) {
        synchronized (_modificationMutex) {
            _objectCount = argObjectCount;

            // A listener must not add or remove listeners from inside afterRefresh: the lock is
            // reentrant, so the set would change during this loop and its iterator would throw
            // ConcurrentModificationException.
            for (RefreshListener listener : _refreshListeners) {
                listener.afterRefresh(this.getId(), argObjectCount);
            }
        }
    }

    /**{@inheritDoc}*/
    @Override
    public int getObjectCount() {
        synchronized (_modificationMutex) {
            return _objectCount;
        }
    }

    /**{@inheritDoc}*/
    @Override
    public void removeListener(RefreshListener argListener) {
        synchronized (_modificationMutex) {
            _refreshListeners.remove(argListener);
        }
    }

}
