/*
 * Installs itself as the AWT keyboard focus manager and splits keyboard input into two paths.
 * Bursts of keys framed by begin and end sentinels that a registered key stream handler recognizes
 * are collected and handed to that handler. Every other key event goes to a gated event queue that
 * can be locked and unlocked. A stream opens when a handler's begin sentinels report a complete
 * match, collects events until its end match completes, and is abandoned through streamTimeout,
 * which replays every recorded event to the queue. Hardware input events and UI responsiveness
 * changes, registered in init, also reach the queue. setEventQueue must run before any event
 * arrives, because the key and input paths forward to eventQueue_.
 */
package dtv.hardware.keyboard;

import dtv.event.Event;
import dtv.event.EventDescriptor;
import dtv.event.EventHandler;
import dtv.event.EventManager;
import dtv.hardware.IHardwareMgr;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.ui.UIResponsivenessMgr;
import dtv.pos.ui.event.IUIResponsivenessChangeListener;
import dtv.pos.ui.event.UIResponsivenessChangeEvent;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.DefaultKeyboardFocusManager;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.context.annotation.Lazy;

/**
 * The constructor registers this object with AWT, so AWT passes key events to dispatchEvent before
 * normal focus handling. Stream state is guarded by this object's monitor.
 */
public class GatedMainKeyEventDispatcher
        extends DefaultKeyboardFocusManager
        implements IPosKeyEventDispatcher {

    private static final Logger logger_ = LogManager.getLogger(
            GatedMainKeyEventDispatcher.class);

    /**
     * Tried in insertion order when a stream may begin; the first handler whose begin sentinels
     * complete takes the stream.
     */
    private final List<IKeyStreamHandler> keyStreamHandlers_;
    /**
     * Receives all key events not taken by a stream, plus routed hardware input; null until
     * setEventQueue runs.
     */
    private GatedEventQueue eventQueue_;

    /**
     * Builds a one-line debug description in the form text:modifiers:code:type; shift+A pressed
     * gives "A:Shift:65:KEY_PRESSED". The builder is returned so callers can keep appending to it.
     */
    static StringBuilder getKeyEventDescription(StringBuilder sb, KeyEvent argKeyEvent) {
        sb.append(KeyEvent.getKeyText(argKeyEvent.getKeyCode()));
        sb.append(":");
        sb.append(InputEvent.getModifiersExText(argKeyEvent.getModifiersEx()));
        sb.append(":");
        sb.append(argKeyEvent.getKeyCode());
        switch (argKeyEvent.getID()) {
            case KeyEvent.KEY_TYPED:
                sb.append(":KEY_TYPED");
                break;
            case KeyEvent.KEY_PRESSED:
                sb.append(":KEY_PRESSED");
                break;
            case KeyEvent.KEY_RELEASED:
                sb.append(":KEY_RELEASED");
                break;
            default:
                sb.append(":unknown type");
        }
        return sb;
    }

    /**
     * Changed only through setInStream, so currentStreamHandler_ is set exactly while a stream is
     * open.
     */
    private boolean isInStream_ = false;
    private IKeyStreamHandler currentStreamHandler_ = null;
    /**
     * Keys passed to the handler when the stream completes: the begin keys plus body events of the
     * type the handler's sentinels expect.
     */
    private final List<KeyEvent> keys_ = new ArrayList<>();
    /**
     * Every event seen during the stream, including ones not kept in keys_. abortStream replays
     * this list to the queue so typed input is not lost on timeout.
     */
    private final List<KeyEvent> allKeyEvents_ = new ArrayList<>();
    /**
     * Synchronized because listeners can be added or removed from other threads; iteration must
     * still lock the list itself.
     */
    private final List<IEventNotificationListener> eventNotificationListeners_ = Collections.synchronizedList(
            new ArrayList<IEventNotificationListener>());
    private StreamTimeoutThread timeoutThread_;

    /**
     * Receives events published under the hardware input descriptor; only IXstEvent payloads are
     * routed, and anything else is only logged.
     */
    private final EventHandler hardwareInputHandler_ = new EventHandler() {
        protected void handle(Event argEvent) {
            Object payload = argEvent.getBaseEvent().getPayload();
            if (payload instanceof IXstEvent) {
                routeEvent((IXstEvent) payload);
            } else {
                logger_.debug("unexpected payload {}", payload);
            }
        }
    };

    /**
     * When true, dispatchEvent skips the streams and the queue and lets the default focus manager
     * deliver the key.
     */
    private boolean isRedispatchingKey = false;

    public GatedMainKeyEventDispatcher() {
        keyStreamHandlers_ = new ArrayList<IKeyStreamHandler>();
        // From here on AWT routes key dispatch through this instance rather than the previous
        // focus manager.
        KeyboardFocusManager.setCurrentKeyboardFocusManager(this);
    }

    @Override
    public void addEventNotificationListener(
            IEventNotificationListener listener) {
        eventNotificationListeners_.add(listener);
    }

    @Override
    public void addKeyEventDispatcher(
            KeyEventDispatcher argKeyEventDispatcher) {
        logger_.debug("adding KeyEventDispatcher {}", argKeyEventDispatcher);
        eventQueue_.addKeyEventDispatcher(argKeyEventDispatcher);
    }

    @Override
    public void addKeyStreamHandler(IKeyStreamHandler argKeyStreamHandler) {
        if (argKeyStreamHandler != null) {
            logger_.debug("adding IKeyStreamHandler:{}", argKeyStreamHandler);
            keyStreamHandlers_.add(argKeyStreamHandler);
        }
    }

    /**
     * Key events are first checked against the key stream handlers; any key
     * event not taken by a stream is passed to the gated event queue. Other
     * events go to the default dispatching.
     */
    @Override
    public boolean dispatchEvent(AWTEvent e) {
        boolean handled = false;
        switch (e.getID()) {
            case KeyEvent.KEY_TYPED:
            case KeyEvent.KEY_PRESSED:
            case KeyEvent.KEY_RELEASED: {
                // A redispatched key has already passed through the streams or the queue, so it
                // goes straight to super.dispatchEvent.
                if (!isRedispatchingKey) {
                    handled = checkStreams((KeyEvent) e);
                    if (!handled) {
                        // not a stream, queue normally
                        eventQueue_.processKeyEvent((KeyEvent) e);
                        handled = true;
                    }
                }
                // Runs for every key event, including redispatched ones and keys swallowed by a
                // stream.
                informEventNotificationListeners();
                break;
            }
        }
        // Non-key events, and keys being redispatched, fall through to the default focus manager.
        return handled ? true : super.dispatchEvent(e);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent e) {

        // Delivers the key to its component first; an exception there is logged and the event is
        // consumed, so the default post-processing below is skipped.
        if (!e.isConsumed()) { // ignore if it's been consumed
            Component comp = e.getComponent();
            if (comp != null && comp.isEnabled()) {
                try {
                    // dispatch to the focused component before the default
                    // key event post-processing
                    redispatchEvent(comp, e);
                } catch (Exception ex) {
                    logger_.error("CAUGHT EXCEPTION", ex);
                    e.consume(); // killing the event prevents the exception
                    // from continuing to propogate.
                }
            }
        }

        if (e.isConsumed()) { // ignore if it's been consumed
            return true;
        }

        try {
            // Any exception from the default handling is logged and reported as handled, so it
            // does not reach the AWT dispatch thread.
            return super.dispatchKeyEvent(e);
        } catch (Exception ex) {
            logger_.error("CAUGHT EXCEPTION", ex);
            return true; // killing the event prevents the exception from
            // continuing to propogate.
        }
    }

    /**
     * Call once after injection. The responsiveness listener locks the queue while the UI is
     * unresponsive and unlocks it again afterwards.
     */
    public void init() {
        _uiResponsivenessMgr.addListener(new IUIResponsivenessChangeListener() {
            @Override
            public void handleResponsivenessChange(
                    UIResponsivenessChangeEvent event) {
                setEventsEnabled(event.isResponsive());
            }
        }, 1l, true);

        _eventManager.registerEventHandler(hardwareInputHandler_,
                new EventDescriptor("dtv.hardware.input"));
    }

    @Override
    public void removeEventNotificationListener(
            IEventNotificationListener listener) {
        eventNotificationListeners_.remove(listener);
    }

    @Override
    public void removeKeyEventDispatcher(
            KeyEventDispatcher argKeyEventDispatcher) {
        logger_.debug("removing KeyEventDispatcher {}", argKeyEventDispatcher);
        eventQueue_.removeKeyEventDispatcher(argKeyEventDispatcher);
    }

    public void removeKeyStreamHandler(IKeyStreamHandler argKeyStreamHandler) {
        if (argKeyStreamHandler != null) {
            logger_.debug("removing IKeyStreamHandler:{}", argKeyStreamHandler);
            keyStreamHandlers_.remove(argKeyStreamHandler);
        }
    }

    /**
     * Process Xst event.
     *
     * @param argEvent The event to process.
     */
    public void routeEvent(IXstEvent argEvent) {
        logger_.debug("notifying event notification listeners...");
        informEventNotificationListeners();
        logger_.debug("routing event...");
        eventQueue_.routeEvent(argEvent);
    }

    public void setEventQueue(GatedEventQueue argEventQueue) {
        eventQueue_ = argEventQueue;
        // Links both ways, so the queue can reach this dispatcher.
        eventQueue_.setParentDispatcher(this);
    }

    /**
     * Abandons the open stream and sends its recorded keys to the queue as ordinary input.
     */
    public void streamTimeout() {
        abortStream();
    }

    /**
     * true unlocks the gated queue and false locks it; the lock state lives entirely in the queue.
     */
    protected void setEventsEnabled(boolean newValue) {
        if (newValue) {
            eventQueue_.unlock();
        } else {
            eventQueue_.lock();
        }
    }

    /*
     * Dispatches a key event without checking it against the key streams.
     */
    void redispatchKeyEvent(KeyEvent argKeyEvent) {
        // The flag is cleared afterwards, so later keys are checked against the streams again.
        isRedispatchingKey = true;
        dispatchEvent(argKeyEvent);
        isRedispatchingKey = false;
    }

    /**
     * Replays allKeyEvents_ in arrival order, then closes the stream, which clears both key lists
     * and drops the handler.
     */
    private synchronized void abortStream() {
        logger_.warn(
                "!!!!!!!!!!!!!!!!!!!! STREAM TIME OUT !!!!!!!!!!!!!!!!!!!!");
        KeyEvent key;
        int eventCount = allKeyEvents_.size();
        for (int i = 0; i < eventCount; i++) {
            key = allKeyEvents_.get(i);
            logger_.debug("redispatching {}", key);
            // Consumed events are copied first, because a consumed KeyEvent cannot be unconsumed
            // in place and the queue would otherwise ignore it.
            key = unconsumeKeyEvent(allKeyEvents_.get(i));
            logger_.debug("unconsumed   ={}", key);
            eventQueue_.processKeyEvent(key);
        }
        setInStream(false, null);
    }

    /**
     * Adds to both lists, so the key reaches the handler on completion and is replayed on timeout.
     */
    private synchronized void appendKey(KeyEvent argEvent) {
        if (logger_.isDebugEnabled()) {
            StringBuilder sb = new StringBuilder();
            sb.append("appending ");
            getKeyEventDescription(sb, argEvent);
            logger_.debug(sb);
        }
        keys_.add(argEvent);
        allKeyEvents_.add(argEvent);
    }

    /* used by dispatchEvent(AWTEvent) */
    private boolean checkStreams(KeyEvent argKeyEvent) {
        if (processInStream(argKeyEvent)) {
            logger_.debug("processInStream returned true");
            return true; // it was within a complete stream
        }
        // It matched one of the begin streams
        if (processStartStream(argKeyEvent)) {
            logger_.debug("processStartStream returned true");
            return true;
        }
        logger_.debug("processStartStream returned false ({})", isInStream());
        // If the current stream uses KeyTyped but the character was
        // a normal alphanumeric, assume that it was consumed by
        // the currentStreamHandler_
        if ((isInStream() && currentStreamHandler_ != null)
                && (currentStreamHandler_.getSentinals().usesKeyTyped()
                && Character.isLetterOrDigit(argKeyEvent.getKeyChar()))) {
            logger_.debug("Stream handler {} uses key typed, returning true.",
                    () -> currentStreamHandler_.getClass().getName());
            return true;
        }
        return false;
    }

    /**
     * The timeout thread is marked completed before the handler runs, so a late timeout does not
     * replay keys already delivered.
     */
    private void completeStream(KeyEvent argEvent) {
        timeoutThread_.setCompleted();
        appendKey(argEvent);
        currentStreamHandler_.handleKeys(getKeyStreamArray());
        setInStream(false, null);
    }

    private KeyEvent[] getKeyStreamArray() {
        return keys_.toArray(new KeyEvent[keys_.size()]);
    }

    private void informEventNotificationListeners() {
        // Locks the synchronized list while iterating, so concurrent add or remove calls cannot
        // change it mid-loop.
        synchronized (eventNotificationListeners_) {
            for (int i = 0; i < eventNotificationListeners_.size(); i++) {
                eventNotificationListeners_.get(i).eventOccured();
            }
        }
    }

    private synchronized boolean isInStream() {
        return isInStream_;
    }

    /**
     *
     * @param argKeyEvent the event to route
     * @return true when the event was consumed false otherwise
     */
    private synchronized boolean processInStream(KeyEvent argKeyEvent) {

        // Returning false sends the key on to processStartStream.
        if (!isInStream()) {
            return false; // not an active process
        }

        int eventId = argKeyEvent.getID();
        boolean usesKeyTyped = currentStreamHandler_.getSentinals().usesKeyTyped();

        // Recorded before any filtering, so even keys later passed to the queue are replayed if
        // the stream times out.
        allKeyEvents_.add(argKeyEvent); // record the keystroke

        // A handler that matches PRESSED and RELEASED events still keeps the TYPED events as
        // stream data but never checks them against its end sentinels.
        if (eventId == KeyEvent.KEY_TYPED && !usesKeyTyped) {
            // record the key (usesKeyTyped will be false)
            // but don't pass to getSentinal
            keys_.add(argKeyEvent);
            return true;
        } else if (eventId != KeyEvent.KEY_TYPED && usesKeyTyped) {
            // do NOT pass to getSentinel here - it will fail.
            return false;
        } else {
            // Only events of the type the handler expects reach its end sentinels.
            SentinalMatchType match = currentStreamHandler_.getSentinals().checkMatchEnd(
                    argKeyEvent);
            if (logger_.isDebugEnabled()) {
                StringBuilder sb = new StringBuilder();
                sb.append("INSTREAM:").append(match).append(" returned from checkMatchEnd(");
                getKeyEventDescription(sb, argKeyEvent).append(")");
                logger_.debug(sb);
            }
            // On a complete match the final key is appended and the whole array goes to the
            // handler.
            if (match == SentinalMatchType.MATCH_COMPLETE) {
                // the stream is over
                completeStream(argKeyEvent);
                return true;
            } else {
                // continue the stream processing
                if (eventId == KeyEvent.KEY_TYPED) {
                    // A TYPED key that does not end the stream becomes stream data. A non-TYPED
                    // key here returns false and also goes to the queue, though it stays recorded
                    // in allKeyEvents_.
                    keys_.add(argKeyEvent);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Loops until one handler's begin sentinels complete. A MATCH_CONTINUE from any handler keeps
     * the key as a possible begin key, so partial sentinels are held back rather than queued.
     */
    private boolean processStartStream(KeyEvent argKeyEvent) {
        if (isInStream()) {
            return false;
        }
        boolean streamComplete = false;
        IKeyStreamHandler handler;
        SentinalMatchType match;
        int handlerCount = keyStreamHandlers_.size();
        boolean shouldAppend = false;
        for (int i = 0; !streamComplete && i < handlerCount; i++) {
            handler = keyStreamHandlers_.get(i);
            match = handler.getSentinals().checkMatchBegin(argKeyEvent);
            if (logger_.isDebugEnabled()) {
                StringBuilder sb = new StringBuilder();
                sb.append(i).append(":").append(match).append(" returned from checkMatchBegin(");
                getKeyEventDescription(sb, argKeyEvent).append(")");
                logger_.debug(sb);
            }
            if (match == SentinalMatchType.MATCH_COMPLETE) {
                streamComplete = true;
                // a key can start several streams, so reset the sentinels
                // of every other handler
                for (int j = 0; j < handlerCount; j++) {
                    if (j != i) {
                        keyStreamHandlers_.get(j).getSentinals().reset();
                    }
                }
                startStream(argKeyEvent, handler, handler.getStreamTimeout());
            } else if (match == SentinalMatchType.MATCH_CONTINUE) {
                shouldAppend = true;
            }
        }

        // A partial begin key is stored and consumed. On a complete match, startStream has already
        // stored it, so it is only consumed here.
        if (shouldAppend && !streamComplete) {
            appendKey(argKeyEvent);
            argKeyEvent.consume();
            return true;
        } else if (streamComplete) {
            argKeyEvent.consume();
            return true;
        }
        return false;
    }

    /**
     * Closing a stream also clears both key lists, so the next stream starts empty.
     */
    private synchronized void setInStream(boolean value,
            IKeyStreamHandler handler) {

        isInStream_ = value;
        currentStreamHandler_ = handler;
        if (!value) {
            keys_.clear();
            allKeyEvents_.clear();
        }
    }

    /**
     * The stream is marked open before the key is appended and before the timer starts.
     */
    private void startStream(KeyEvent argEvent, IKeyStreamHandler handler, int argTimeout) {
        setInStream(true, handler);
        appendKey(argEvent);
        // Each stream gets a new timeout thread in the hardware thread group, using the timeout of
        // the handler that opened it.
        timeoutThread_ = new StreamTimeoutThread(argTimeout, this, _hardwareMgr.getHardwareThreadGroup());
        timeoutThread_.start();
    }

    /**
     * Unconsumed events are returned as they are; consumed ones are copied field by field without
     * the consumed flag.
     */
    private KeyEvent unconsumeKeyEvent(KeyEvent argSource) {
        if (!argSource.isConsumed()) {
            return argSource;
        }
        return new KeyEvent(argSource.getComponent(), argSource.getID(),
                argSource.getWhen(), argSource.getModifiers(),
                argSource.getKeyCode(), argSource.getKeyChar(),
                argSource.getKeyLocation());
    }

    @Inject
    private UIResponsivenessMgr _uiResponsivenessMgr;
    @Inject
    private EventManager _eventManager;
    /**
     * Lazy, because the hardware manager is only needed when the first stream starts its timeout
     * thread.
     */
    @Inject
    @Lazy
    private IHardwareMgr _hardwareMgr;

}
