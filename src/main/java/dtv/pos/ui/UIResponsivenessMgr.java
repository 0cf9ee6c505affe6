/*
 * Keeps a bitmask of which kinds of UI response are on, starting with every bit of ALL set, and
 * tells listeners when bits flip. Each listener is registered either in static collections shared
 * by every instance or in this instance's own, together with a mask of the bits it cares about.
 * setResponsive works out which bits really change, saves the prior mask for restoreLastState and
 * fires one event to global listeners before instance ones. A listener is called only when its
 * mask overlaps the changed bits.
 */
package dtv.pos.ui;

import dtv.pos.ui.event.IUIResponsivenessChangeListener;
import dtv.pos.ui.event.UIResponsivenessChangeEvent;

import java.util.HashMap;
import java.util.Map;

import javax.swing.event.EventListenerList;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Tracks the UI's responsiveness state and notifies listeners of changes to it.
 *
 */
public class UIResponsivenessMgr {
    private static final Logger logger_ = LogManager.getLogger(UIResponsivenessMgr.class);
    private static final boolean isDebugEnabled_ = logger_.isDebugEnabled();

    private static final EventListenerList globalListeners_ = new EventListenerList();
    /**
     * Holds each listener's event mask; a listener found in the list but missing here is never
     * notified.
     */
    private static final Map<IUIResponsivenessChangeListener, Long> globalListenerMap_ = new HashMap<IUIResponsivenessChangeListener, Long>();

    private static void addListener(IUIResponsivenessChangeListener argListener, long argEventMask, EventListenerList argListeners, Map<IUIResponsivenessChangeListener, Long> argListenerMap) {
        // Removing first means registering the same listener again replaces its mask instead of
        // adding it to the list twice.
        removeListener(argListener, argListeners, argListenerMap);

        if (isDebugEnabled_) {
            logger_.debug("Adding [" + argListener.getClass().getName() + "] as listener for UI events [" + argEventMask + "].");
        }

        argListeners.add(IUIResponsivenessChangeListener.class, argListener);
        argListenerMap.put(argListener, argEventMask);
    }

    private static void removeListener(IUIResponsivenessChangeListener argListener, EventListenerList argListeners, Map<IUIResponsivenessChangeListener, Long> argListenerMap) {
        argListeners.remove(IUIResponsivenessChangeListener.class, argListener);
        argListenerMap.remove(argListener);
    }

    private final EventListenerList listeners_ = new EventListenerList();
    private final Map<IUIResponsivenessChangeListener, Long> listenerMap_ = new HashMap<IUIResponsivenessChangeListener, Long>();
    private long stateMask_;
    private long lastStateMask_;

    /**
     * Creates a new instance of UIResponsivenessMgr.
     */
    public UIResponsivenessMgr() {
        lastStateMask_ = UIResponsivenessTypes.ALL;
        stateMask_ = UIResponsivenessTypes.ALL;
    }

    public void addListener(IUIResponsivenessChangeListener argListener, long argEventMask, boolean argGlobal) {
        if (argGlobal) {
            addListener(argListener, argEventMask, globalListeners_, globalListenerMap_);
        } else {
            addListener(argListener, argEventMask, listeners_, listenerMap_);
        }
    }

    /**
     * True only when every bit asked for is set; for example INPUT (0x111) against a state of
     * 0x1011 with MOUSE off gives 0x1001, so false.
     */
    public boolean isResponsive(long argEventMask) {
        return (argEventMask & stateMask_) == argEventMask;
    }

    /**
     * Clears both the global and the instance collections, so the caller need not remember which
     * one it used.
     */
    public void removeListener(IUIResponsivenessChangeListener argListener) {
        removeListener(argListener, globalListeners_, globalListenerMap_);
        removeListener(argListener, listeners_, listenerMap_);
    }

    public void restoreLastState() {
        // Only sets bits, so it turns back on what was on before the latest change; bits that were
        // off then and are on now stay on.
        setResponsive(true, lastStateMask_);
    }

    public void setResponsive(boolean argResponsive) {
        setResponsive(argResponsive, UIResponsivenessTypes.ALL);
    }

    public void setResponsive(boolean argResponsive, long argEventMask) {
        // Keeps only the bits that will really flip: from ALL (0x1111), turning INPUT (0x0111) off
        // gives 0x0111, and doing it again gives 0, so nothing fires and lastStateMask_ is left
        // alone.
        long changes = argResponsive ? (~stateMask_ & argEventMask) : (stateMask_ & argEventMask);

        if (changes != 0) {
            lastStateMask_ = stateMask_;
            stateMask_ = argResponsive ? (stateMask_ | argEventMask) : (stateMask_ & ~argEventMask);

            if (isDebugEnabled_) {
                logger_.debug("Responsiveness state changing from [" + Long.toHexString(lastStateMask_) + "] to [" + Long.toHexString(stateMask_) + "].");
            }

            UIResponsivenessChangeEvent event = new UIResponsivenessChangeEvent(this, argResponsive, changes);

            fireResponsivenessChange(event, changes, globalListeners_, globalListenerMap_);
            fireResponsivenessChange(event, changes, listeners_, listenerMap_);
        } else {
            logger_.debug("Responsiveness change ignored -- same as current state.");
        }
    }

    private void fireResponsivenessChange(UIResponsivenessChangeEvent argEvent, long argChanges, EventListenerList argListenerList, Map<IUIResponsivenessChangeListener, Long> argListenerMap) {
        IUIResponsivenessChangeListener[] listeners = argListenerList.getListeners(IUIResponsivenessChangeListener.class);

        if (listeners != null) {
            for (IUIResponsivenessChangeListener listener : listeners) {
                Long listenerMask = argListenerMap.get(listener);

                if (listenerMask != null && (argChanges & listenerMask) != 0) {
                    if (isDebugEnabled_) {
                        logger_.debug("Notifying " + listener.getClass().getName() + " of responsiveness change.");
                    }

                    listener.handleResponsivenessChange(argEvent);
                }
            }
        }
    }
}
