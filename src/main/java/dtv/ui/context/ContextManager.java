package dtv.ui.context;

import dtv.ui.UIServices;
import dtv.util.WeakEventListenerList;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Holds the current context and notifies listeners grouped by a constraint object. Calls without a
 * constraint use DEFAULT_CONSTRAINT.
 */
public class ContextManager {

    private static final Object DEFAULT_CONSTRAINT = "DEFAULT";

    /* Instance attributes */
    private final String toString_ = this.getClass().getName();
    private Context currentContext_;
    /**
     * The map is keyed weakly by constraint. An entry disappears once its constraint is no longer
     * strongly reachable. DEFAULT_CONSTRAINT is held by a static field, so its list stays.
     */
    private final transient Map<Object, WeakEventListenerList> listenerMap_ =
            new WeakHashMap<Object, WeakEventListenerList>();

    /**
     * Adds a listener for changes to the context. Note: If there is a current context installed, this
     * method will immediately signal the listener of the context change.
     * 
     * @param listener A reference to an {@link IContextChangeListener} object.
     */
    public void addContextChangeListener(IContextChangeListener listener) {
        addContextChangeListener(listener, DEFAULT_CONSTRAINT);
    }

    /**
     * Adds a listener for changes to the context. Note: If there is a current context installed, this
     * method will immediately signal the listener of the context change.
     * 
     * @param listener A reference to an {@link IContextChangeListener} object.
     * @param constraint The constraint (e.g. handler node) for which the listener will be executed.
     */
    public void addContextChangeListener(IContextChangeListener listener, Object constraint) {
        // Removing first keeps a repeated registration from adding the same listener twice under
        // one constraint.
        removeContextChangeListener(listener, constraint);
        getListenerList(constraint).add(IContextChangeListener.class, listener);
        // Replays the current context on the caller's thread, with old and new equal, so the
        // listener starts in sync.
        if (currentContext_ != null) {
            listener.handleContextChange(new ContextChangeEvent(this, currentContext_,
                    currentContext_));
        }
    }

    /**
     * Gets the value of currentContext.
     * 
     * @return the value of currentContext.
     */
    public Context getCurrentContext() {
        return currentContext_;
    }

    /**
     * Removes the listener.
     * 
     * @param listener A reference to an {@link IContextChangeListener} object.
     */
    public void removeContextChangeListener(IContextChangeListener listener) {
        removeContextChangeListener(listener, DEFAULT_CONSTRAINT);
    }

    /**
     * Removes the listener.
     * 
     * @param listener A reference to an {@link IContextChangeListener} object.
     * @param constraint The constraint (e.g. handler node) for which the listener is registered.
     */
    public void removeContextChangeListener(IContextChangeListener listener, Object constraint) {
        getListenerList(constraint).remove(IContextChangeListener.class, listener);
    }

    /**
     * Sets the value of current context.
     * 
     * @param newContext A reference to an {@link Context} instance.
     */
    public void setContext(Context newContext) {
        setContext(newContext, DEFAULT_CONSTRAINT);
    }

    /**
     * Sets the value of current context.
     * 
     * @param newContext A reference to an {@link Context} instance.
     * @param constraint The constraint (e.g. handler node) whose listeners will be notified of the change.
     */
    public void setContext(Context newContext, Object constraint) {
        // A null context, or one with the same id as the current one, fires no event.
        if (newContext != null && !newContext.equals(currentContext_)) {
            Context oldContext = currentContext_;
            // The field is updated before listeners run, so getCurrentContext already returns the
            // new context while notification is pending.
            currentContext_ = newContext;
            final ContextChangeEvent changeEvent = new ContextChangeEvent(this,
                    oldContext, newContext);
            // Listeners run through UIServices.invoke. The event captured the old context before
            // the hand-off.
            UIServices.invoke(() -> fireContextChange(changeEvent, constraint));
        }
    }

    @Override
    public String toString() {
        return toString_;
    }

    /**
     * Notifies the listeners of a context change.
     * 
     * @param event A reference to an {@link ContextChangeEvent} instance.
     * @param argConstraint The constraint (e.g. handler node) in which the context change will be fired to.
     */
    protected void fireContextChange(ContextChangeEvent event, Object argConstraint) {
        // A null constraint means the default listener list. Only that constraint's listeners are
        // notified, not the default ones as well.
        Object constraint = argConstraint == null ? DEFAULT_CONSTRAINT : argConstraint;
        IContextChangeListener[] listeners = getListenerList(constraint)
                .getListeners(IContextChangeListener.class);
        // Iterates an array copy, so listeners may add or remove registrations while being
        // notified.
        for (IContextChangeListener listener : listeners) {
            listener.handleContextChange(event);
        }
    }

    /**
     * Creates the list on first use, so even a removal for an unknown constraint leaves an empty
     * entry.
     */
    private WeakEventListenerList getListenerList(Object constraint) {
        WeakEventListenerList listenerList = listenerMap_.get(constraint);
        if (listenerList == null) {
            listenerList = new WeakEventListenerList();
            listenerMap_.put(constraint, listenerList);
        }
        return listenerList;
    }

}
