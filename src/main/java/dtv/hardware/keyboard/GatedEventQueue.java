package dtv.hardware.keyboard;

import dtv.hardware.events.IHardwareInputEvent;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.ui.UIResponsivenessMgr;
import dtv.ui.IUIServicesExecutor;

import java.awt.KeyEventDispatcher;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;
import javax.inject.Provider;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The mechanism used to govern processing of key and external events received from
 * the standard keyboard, injected Xst events, or input devices such as barcode scanners, pin
 * pad devices, etc.  While the queue is locked, incoming events are held until it is unlocked
 * again.
 * 
 */
public class GatedEventQueue implements Runnable {

    private static final Logger logger_ = LogManager.getLogger(GatedEventQueue.class);

    private final List<KeyEventDispatcher> _keyEventDispatchers;
    private GatedMainKeyEventDispatcher _parentDispatcher;
    /**
     * Key events and Xst events share one FIFO so that their relative arrival order is preserved.
     */
    private final Queue<Object> _eventQueue;
    private final AtomicBoolean _isLocked = new AtomicBoolean(false);

    @Inject
    private Provider<IModeController> _modeProvider;
    @Inject
    private UIResponsivenessMgr _uiResponsivenessMgr;
    @Inject
    private IUIServicesExecutor _uiExecutor;

    
    protected GatedEventQueue() {
        _keyEventDispatchers = new ArrayList<KeyEventDispatcher>();
        _eventQueue = new ConcurrentLinkedQueue<Object>();
    }

    /**
     * Adds the specified argKeyEventDispatcher to this queue.
     * 
     * @param argKeyEventDispatcher the dispatcher to add
     */
    public void addKeyEventDispatcher(KeyEventDispatcher argKeyEventDispatcher) {
        if (argKeyEventDispatcher != null) {
            _keyEventDispatchers.add(argKeyEventDispatcher);
        }
    }

    /**
     * Returns the parent dispatcher with which the instance is associated
     */
    public GatedMainKeyEventDispatcher getParentDispatcher() {
        return _parentDispatcher;
    }

    /**
     * Indicates whether the queue has {@link IHardwareInputEvent}'s pending
     * 
     * @return true when {@link IHardwareInputEvent}'s are in the queue.
     */
    public boolean hasHardwareEvents() {
        // Reads a weakly consistent view of the queue, so events added or polled concurrently may
        // or may not be counted.
        return _eventQueue.stream().anyMatch(IHardwareInputEvent.class::isInstance);
    }

    /**
     * Removes the specified argKeyEventDispatcher  from this queue.
     * 
     * @param argKeyEventDispatcher the dispatcher to remove
     */
    public void removeKeyEventDispatcher(KeyEventDispatcher argKeyEventDispatcher) {
        if (argKeyEventDispatcher != null) {
            _keyEventDispatchers.remove(argKeyEventDispatcher);
        }
    }

    /**
     * If the queue is unlocked and empty push through the argEvent otherwise place it
     * on the queue until a time when it should be handled again.
     * 
     * @param argEvent the event to handle or queue
     */
    public void routeEvent(IXstEvent argEvent) {
        // Queuing also while the queue is non-empty keeps a new event from overtaking events that
        // are still waiting.
        if (_isLocked.get() || !_eventQueue.isEmpty()) {
            if (logger_.isDebugEnabled()) {
                logger_.debug("Pushing event: " + argEvent);
            }
            _eventQueue.add(argEvent);
        } else {
            handleXstEvent(argEvent);
        }

    }

    /**
     * Pops and handles queued events until the queue is empty or
     * the next event must be handled later (locked).
     */
    @Override
    public void run() {
        logger_.debug("WORKER STARTED");
        // Draining stops as soon as a handled event locks the queue; the rest wait until the next
        // unlock schedules this again.
        while (!_eventQueue.isEmpty() && !_isLocked.get()) {
            Object o = _eventQueue.poll();
            
            if (logger_.isDebugEnabled()) {
                if (o instanceof KeyEvent) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("popped ");
                    GatedMainKeyEventDispatcher.getKeyEventDescription(sb, (KeyEvent) o);
                    logger_.debug(sb);
                } else {
                    logger_.debug("popped " + o);                
                }
            }

            // Poll can return null if the queue was emptied between the emptiness check and the
            // poll.
            if (o != null) {
                if (o instanceof IXstEvent) {
                    handleXstEvent((IXstEvent) o);
                } else if (o instanceof KeyEvent) {
                    handleKeyEvent((KeyEvent) o);
                } else {
                    logger_.warn("UNEXPECTED OBJECT " + o);
                }
            }

        }
        logger_.debug("WORKER EXITING");
    }

    /**
     * Sets the dispatcher that should be returned from {@link #getParentDispatcher()}.
     */
    public void setParentDispatcher(GatedMainKeyEventDispatcher argParent) {
        _parentDispatcher = argParent;
    }

    protected void handleXstEvent(IXstEvent argEvent) {
        if (argEvent instanceof IHardwareInputEvent) {
            logger_.debug("handling IHardwareInputEvent");
            // Marks the UI busy before routing, because a hardware event starts processing that
            // should not be interrupted.
            _uiResponsivenessMgr.setResponsive(false);
        } else {
            logger_.debug("handling IXstEvent");
        }
        _modeProvider.get().getEventRouter().fireEvent(argEvent);
    }

    /**
     * Indicates event processing should be halted because the current UI mode is busy handling an
     * existing event.
     */
    void lock() {
        // Locking twice has no further effect beyond a debug message.
        if (_isLocked.compareAndSet(false, true)) {
            if (logger_.isDebugEnabled()) {
                logger_.debug("EVENT PROCESSING LOCKED", new Throwable("STACK TRACE"));
            }
        } else if (logger_.isDebugEnabled()) {
            logger_.debug("EVENT PROCESSING ALREADY LOCKED", new Throwable("STACK TRACE"));
        }
    }

    /**
     * We handle the key event immediately if we are not currently waiting on an event to resolve
     * itself or a queue empty call.
     * 
     * @param argKeyEvent the key event to handle or queue
     */
    void processKeyEvent(KeyEvent argKeyEvent) {
        // Same ordering rule as routeEvent: keys wait behind any queued events.
        if (_isLocked.get() || !_eventQueue.isEmpty()) {
            if (logger_.isDebugEnabled()) {
                logger_.debug("Pushing key event: " + argKeyEvent);
            }
            _eventQueue.add(argKeyEvent);
        } else {
            handleKeyEvent(argKeyEvent);
        }

    }

    /**
     * Indicates whatever processing is engaged by receipt of an {@code IXstEvent} is complete,
     * allowing processing of additional inbound keyboard and xst events
     */
    void unlock() {
        // Only the locked-to-unlocked transition schedules a drain, so repeated unlocks do not run
        // the worker again.
        if (_isLocked.compareAndSet(true, false)) {
            if (logger_.isDebugEnabled()) {
                logger_.debug("EVENT PROCESSING UNLOCKED pending events:" + _eventQueue.size(),
                        new Throwable("STACK TRACE"));
            }
            _uiExecutor.invoke(this, true, false);
        } else if (logger_.isDebugEnabled()) {
            logger_.debug("EVENT PROCESSING ALREADY UNLOCKED", new Throwable("STACK TRACE"));
        }

    }

    private boolean checkDispatchers(KeyEvent argKeyEvent) {
        try {
            // The first dispatcher that returns true consumes the key; the remaining dispatchers
            // are skipped.
            for (KeyEventDispatcher d : _keyEventDispatchers) {
                if (d.dispatchKeyEvent(argKeyEvent)) return true;
            }
        } catch (Exception ex) {
            logger_.error("CAUGHT EXCEPTION", ex);
        }
        return false;
    }

    private boolean handleKeyEvent(KeyEvent argKeyEvent) {
        boolean handled = checkDispatchers(argKeyEvent);
        if (!handled) {
            // Requires setParentDispatcher to have been called before any unhandled key arrives.
            _parentDispatcher.redispatchKeyEvent(argKeyEvent);
        }
        return handled;
    }

}
