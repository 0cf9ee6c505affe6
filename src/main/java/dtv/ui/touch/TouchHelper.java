/*
 * Attaches touch and swipe behaviour to Swing components by pairing each ActionListener with a
 * list of gating rules and firing it from mouse or swipe callbacks. There are two registration
 * routes. The per-component route keeps one TouchListener in the component's client properties,
 * with separate action lists for responsiveness rules and for visibility rules. The glass pane
 * route registers the component with the injected swipe source and attaches anonymous
 * SwipeAdapters to the component's swipable. Every fired action receives a SwipeActionEvent built
 * from the triggering event. Separately, init installs a toolkit-wide mouse listener that forwards
 * events to listeners kept in synchronized lists.
 */
package dtv.ui.touch;

import dtv.pos.iframework.ui.ITouchResponsivenessRule;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IVisibilityRule;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;
import javax.swing.Action;
import javax.swing.JComponent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * This class adds touch responsiveness to a JComponent.
 */
public class TouchHelper {

    /**
     * Client property key under which the most recent touch event is stored on touch-ready components.
     */
    public static final String TOUCH_ACTION_PROPERTY = "TouchAction";

    //Key for rules used to hide touchable buttons
    public static final String HIDDEN_BUTTON_RESPONSIVENESS_RULES = "HiddenButtonResponsivenessRules";

    /**
     * Used only when a visibility rule throws while it is being evaluated.
     */
    private static final Logger _logger = LogManager.getLogger(TouchHelper.class);

    /**
     * Attaches a new anonymous SwipeAdapter to the component's swipable for the given type. The
     * adapter checks the rules on every event and calls the action only when all of them pass.
     * Nothing is recorded on the component, so each call adds a separate adapter. A type without a
     * case here registers nothing.
     */
    public static void addAction(final ITouchReady c, final TouchConstants.TouchType type, final ActionListener action,
            final List<ITouchResponsivenessRule> rules) {

        switch (type) {

            case SWIPE_DOWN:

                c.getSwipable().addSwipeListener(new SwipeAdapter() {

                    /**
                     * @see dtv.ui.touch.SwipeAdapter#swipedDown(dtv.ui.touch.SwipeEvent)
                     */
                    @Override
                    public void swipedDown(SwipeEvent e) {
                        // The rules list is read when the event arrives, not at registration.
                        // Changes the caller makes to its contents later therefore affect later
                        // swipes.
                        if (TouchHelper.isTouchResponsive(rules, e)) {

                            action.actionPerformed(createActionEvent(e));
                        }
                    }
                });

                break;

            case SWIPE_UP:

                c.getSwipable().addSwipeListener(new SwipeAdapter() {

                    /**
                     * @see dtv.ui.touch.SwipeAdapter#swipedUp(dtv.ui.touch.SwipeEvent)
                     */
                    @Override
                    public void swipedUp(SwipeEvent e) {

                        if (TouchHelper.isTouchResponsive(rules, e)) {

                            action.actionPerformed(createActionEvent(e));
                        }
                    }
                });

                break;

            case SWIPE_RIGHT:

                c.getSwipable().addSwipeListener(new SwipeAdapter() {

                    /**
                     * @see dtv.ui.touch.SwipeAdapter#swipedRight(dtv.ui.touch.SwipeEvent)
                     */
                    @Override
                    public void swipedRight(SwipeEvent e) {
                        if (TouchHelper.isTouchResponsive(rules, e)) {

                            action.actionPerformed(createActionEvent(e));
                        }
                    }
                });
                break;

            case SWIPE_LEFT:

                c.getSwipable().addSwipeListener(new SwipeAdapter() {

                    /**
                     * @see dtv.ui.touch.SwipeAdapter#swipedLeft(dtv.ui.touch.SwipeEvent)
                     */
                    @Override
                    public void swipedLeft(SwipeEvent e) {
                        if (TouchHelper.isTouchResponsive(rules, e)) {

                            action.actionPerformed(createActionEvent(e));
                        }
                    }
                });

                break;

            // SWIPE uses the generic swiped callback rather than one of the direction-specific
            // callbacks.
            case SWIPE:

                c.getSwipable().addSwipeListener(new SwipeAdapter() {

                    /**
                     * @see dtv.ui.touch.SwipeAdapter#swiped(dtv.ui.touch.SwipeEvent)
                     */
                    @Override
                    public void swiped(SwipeEvent e) {
                        if (TouchHelper.isTouchResponsive(rules, e)) {

                            action.actionPerformed(createActionEvent(e));
                        }
                    }
                });

                break;

            // TOUCH fires on press, not on release, and goes through the swipable rather than a
            // mouse listener on the component. This route therefore has none of the 10-pixel
            // movement check that TouchListener.mouseReleased applies.
            case TOUCH:

                c.getSwipable().addSwipeListener(new SwipeAdapter() {

                    /**
                     * @see dtv.ui.touch.SwipeAdapter#mousePressed(java.awt.event.MouseEvent)
                     */
                    @Override
                    public void mousePressed(MouseEvent e) {
                        if (TouchHelper.isTouchResponsive(rules, e)) {

                            action.actionPerformed(createActionEvent(e));

                        }
                    }
                });

                break;
        }
    }

    /**
     * Keeps the mouse event's source, id and paramString as the action command. The swipe fields
     * take the short constructor's defaults: not still swiping, and type 6.
     */
    public static ActionEvent createActionEvent(MouseEvent e) {
        return new SwipeActionEvent(e.getSource(), e.getID(), e.paramString());
    }

    /**
     * Copies the swipe's in-progress flag and event type into the action event, where an action
     * can read them through isStillSwiping and getSwipeType.
     */
    public static ActionEvent createActionEvent(SwipeEvent e) {
        return new SwipeActionEvent(e.getSource(), e.getID(), e.paramString(), e.isStillSwiping(),
            e.getSwipeEventType());
    }

    /**
     * Returns true when rules is null or empty; otherwise each rule's checkVisibility must return
     * GRANTED. Evaluation stops at the first non-granted result, so later rules are not called. An
     * exception from a rule is logged and counts as unavailable instead of propagating. Example:
     * for rules [granted, not granted, throwing], the method returns false after two calls and
     * never reaches the third.
     */
    public static boolean isTouchActionAvailable(final List<IVisibilityRule> rules, final MouseEvent e) {
        boolean isResponsive = true;

        if (rules == null) {
            return true;
        }

        for (IVisibilityRule rule : rules) {
            try {
                // The &= keeps isResponsive false once any rule fails. Together with the break
                // below, this amounts to returning on the first failure.
                isResponsive &= rule.checkVisibility() == AccessLevel.GRANTED;
            }
            catch (Exception ex) {
                _logger.error("An error occurred while evaluating touch action", ex);
                return false;
            }

            if (!isResponsive) {
                break;
            }
        }
        return isResponsive;
    }

    /**
     * Passes a null event, so every rule in the list must cope with a null event. A null or empty
     * list returns true without calling any rule.
     */
    public static boolean isTouchResponsive(final List<ITouchResponsivenessRule> rules) {
        return isTouchResponsive(rules, null);
    }

    /**
     * Builds a synthetic press at (0, 0) with one click and no modifiers, so rules written against
     * mouse events can be asked about an action that has no real input. The MouseEvent constructor
     * takes a Component source, and the EventObject constructor rejects null, so c must not be
     * null.
     */
    public static boolean isTouchResponsive(final List<ITouchResponsivenessRule> rules, Component c, Action action) {

        // Synthetic press event whose source is the action, so rules can inspect it
        MouseEvent e = new MouseEvent(c, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0 // no mask
            , 0, 0, // x,y
            1, // one click
            false);

        // Rules that inspect the source see the action, not the component; the component only
        // serves to construct the event.
        e.setSource(action);

        return isTouchResponsive(rules, e);
    }

    /**
     * Returns the logical AND of every rule's isResponsive, stopping at the first false; a null or
     * empty list gives true. Exceptions from a rule are not caught here and pass to the caller,
     * which for the listeners in this file is the event dispatch.
     */
    public static boolean isTouchResponsive(final List<ITouchResponsivenessRule> rules, final MouseEvent e) {

        boolean isResponsive = true;

        if (rules == null) {
            return true;
        }

        for (ITouchResponsivenessRule rule : rules) {
            isResponsive &= rule.isResponsive(e);

            if (!isResponsive) {
                break;
            }
        }
        return isResponsive;
    }

    /**
     * Returns the component's single TouchListener, creating it on first use and storing it under
     * the "TouchListener" client property so later registrations add to the same action lists.
     * Mouse listening is attached only when the component implements ITouchReady. Swipe and motion
     * listening are attached only if this first registration is a swipe type. Because this wiring
     * happens only at creation, a component first registered with TOUCH gets no swipe listening
     * from later swipe registrations.
     */
    private static TouchListener getComponentTouchListener(final JComponent component,
            TouchConstants.TouchType argType) {

        TouchListener l = (TouchListener) component.getClientProperty("TouchListener");

        if (l == null) {

            l = new TouchListener();
            component.putClientProperty("TouchListener", l);

            if (component instanceof ITouchReady) {

                component.addMouseListener(l);

                // setSwipeEnabled and the swipe and motion listeners are added only here, for a
                // listener whose first registration type is a swipe.
                if (argType.isSwipe()) {

                    ((ITouchReady) component).getSwipable().addSwipeListener(l);
                    ((ITouchReady) component).setSwipeEnabled(true);

                    component.addMouseMotionListener(l);

                }
            }
        }
        return l;
    }

    /**
     * These lists are fed by the global listener installed in init. Each list is also its own lock
     * for add, remove and the dispatch snapshot.
     */
    private List<MouseListener> mouseListeners_ = new ArrayList<MouseListener>();
    private List<MouseMotionListener> mouseMotionListeners_ = new ArrayList<MouseMotionListener>();
    private List<ISwipeListener> swipeListeners_ = new ArrayList<ISwipeListener>();

    private final Map<String, Object> values_ = new HashMap<String, Object>();
    /**
     * Used only by the glass pane branch of addTouchResponsiveness, so it must be injected before
     * that branch runs.
     */
    @Inject
    @Named("glassPaneSwipeSource")
    private SwipeFactory _swipeSource;

    /**
     * Removing first keeps at most one entry per equal listener and moves a re-added listener to
     * the end of the dispatch order. The result comes from ArrayList.add and so is always true.
     */
    public boolean addMouseListener(final MouseListener argListener) {
        synchronized (mouseListeners_) {
            mouseListeners_.remove(argListener);
            return mouseListeners_.add(argListener);
        }
    }

    /**
     * Applies the same de-duplication as addMouseListener, for move and drag events.
     */
    public boolean addMouseMotionListener(final MouseMotionListener argListener) {
        synchronized (mouseMotionListeners_) {
            mouseMotionListeners_.remove(argListener);
            return mouseMotionListeners_.add(argListener);
        }
    }

    /**
     * Visibility-rule route: the action goes into the TouchListener's alternate lists and is gated
     * by isTouchActionAvailable, where a rule that throws counts as unavailable.
     */
    public void addTouchActionsToComponent(final JComponent argComponent, final TouchConstants.TouchType argType,
            final ActionListener argAction, final List<IVisibilityRule> argRules) {
        getComponentTouchListener(argComponent, argType).addTouchAction(argType, argAction, argRules);
    }

    /**
     * Uses the per-component TouchListener route, not the glass pane.
     */
    public void addTouchResponsiveness(JComponent component, final TouchConstants.TouchType type,
            final ActionListener action, final List<ITouchResponsivenessRule> rules) {
        addTouchResponsiveness(component, type, action, rules, false);
    }

    /**
     * Adds the TouchListeners and Actions to the argued component
     * @param argComponent
     * @param argType
     * @param argAction
     * @param argRules
     * @param argSimulateGlassPane if true, the component is registered with the glass pane swipe source and
     *        the action is attached to its swipable
     */
    public void addTouchResponsiveness(final JComponent argComponent, final TouchConstants.TouchType argType,
            final ActionListener argAction, final List<ITouchResponsivenessRule> argRules,
            final boolean argSimulateGlassPane) {

        // Per-component route: actions are collected on the shared TouchListener, and TOUCH fires
        // on release only within the movement limit.
        if (!argSimulateGlassPane) {
            getComponentTouchListener(argComponent, argType).addAction(argType, argAction, argRules);
        }
        else {
            // Glass pane route: the component must implement ITouchReady, or the cast below throws
            // ClassCastException.
            _swipeSource.register(argComponent, true);
            addAction((ITouchReady) argComponent, argType, argAction, argRules);
        }
    }

    /**
     * Installs a toolkit-wide listener for mouse and mouse-motion events of every component in the
     * application. Nothing here removes it, and each further call adds another one, so events
     * would reach the registered listeners once per call. Listeners added through addMouseListener
     * receive nothing until this has run.
     */
    public void init() {

        long eventMask = AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK;

        Toolkit.getDefaultToolkit().addAWTEventListener(new AWTEventListener() {

            @Override
            public void eventDispatched(final AWTEvent e) {
                // The mask already limits delivery to mouse events; this check makes the cast
                // safe.
                if (e instanceof MouseEvent) {
                    notifyMouseListeners((MouseEvent) e);
                }
            }
        }, eventMask);
    }

    /**
     * Returns false when the listener was not registered.
     */
    public boolean removeMouseListener(final MouseListener argListener) {
        synchronized (mouseListeners_) {
            return mouseListeners_.remove(argListener);
        }
    }

    public boolean removeMouseMotionListener(final MouseMotionListener argListener) {
        synchronized (mouseMotionListeners_) {
            return mouseMotionListeners_.remove(argListener);
        }
    }

    /**
     * Sends the event to the matching callback of each listener present when the copies are taken.
     * A callback that adds or removes listeners changes only later events and cannot disturb this
     * loop. Event ids with no case, such as wheel events, are ignored.
     */
    private void notifyMouseListeners(final MouseEvent argEvent) {

        // Snapshots taken under the same locks as add and remove, so dispatch iterates stable copies.
        final List<MouseListener> mouseListeners_;
        // The local names shadow the fields, so the fields are reached through this.
        final List<MouseMotionListener> mouseMotionListeners_;
        synchronized (this.mouseListeners_) {
            mouseListeners_ = new ArrayList<MouseListener>(this.mouseListeners_);
        }
        synchronized (this.mouseMotionListeners_) {
            mouseMotionListeners_ = new ArrayList<MouseMotionListener>(this.mouseMotionListeners_);
        }

        switch (argEvent.getID()) {

            case MouseEvent.MOUSE_CLICKED:
                for (MouseListener l : mouseListeners_) {
                    l.mouseClicked(argEvent);
                }
                break;

            case MouseEvent.MOUSE_PRESSED:
                for (MouseListener l : mouseListeners_) {
                    l.mousePressed(argEvent);
                }
                break;

            case MouseEvent.MOUSE_RELEASED:
                for (MouseListener l : mouseListeners_) {
                    l.mouseReleased(argEvent);
                }
                break;

            // Move and drag events go to the motion listeners; every other handled id goes to the
            // mouse listeners.
            case MouseEvent.MOUSE_MOVED:
                for (MouseMotionListener l : mouseMotionListeners_) {
                    l.mouseMoved(argEvent);
                }
                break;

            case MouseEvent.MOUSE_ENTERED:
                for (MouseListener l : mouseListeners_) {
                    l.mouseEntered(argEvent);
                }
                break;

            case MouseEvent.MOUSE_EXITED:
                for (MouseListener l : mouseListeners_) {
                    l.mouseExited(argEvent);
                }
                break;

            case MouseEvent.MOUSE_DRAGGED:
                for (MouseMotionListener l : mouseMotionListeners_) {
                    l.mouseDragged(argEvent);
                }
                break;
        }
    }

    /**
     * An ActionEvent sub-class, used as the {@code event} argument to any
     * Actions added using the TouchHelper. It carries whether a swipe is still
     * in progress and the swipe event type.
     *
     * @see dtv.ui.touch.SwipeEvent
     */
    public static class SwipeActionEvent extends ActionEvent {

        private static final long serialVersionUID = 1L;

        /**
         * Copied from the SwipeEvent; events built from plain mouse events get false and 6.
         */
        private boolean isStillSwiping;
        private int swipeEventType;

        /**
         * Used for events built from mouse input; the fixed type 6 is passed unchanged to
         * getSwipeType.
         */
        public SwipeActionEvent(final Object argSource, final int argId, final String argCommand) {
            this(argSource, argId, argCommand, false, 6);
        }

        public SwipeActionEvent(final Object argSource, final int argId, final String argCommand,
                final boolean argIsStillSwiping, final int argSwipeEventType) {
            super(argSource, argId, argCommand);
            isStillSwiping = argIsStillSwiping;
            swipeEventType = argSwipeEventType;
        }

        /**
         * Returns the value given to the five-argument constructor unchanged.
         */
        public int getSwipeType() {
            return swipeEventType;
        }

        public boolean isStillSwiping() {
            return isStillSwiping;
        }
    }

    /**
     * The listener bound to a {@code JComponent} that dispatches the touch
     * and swipe actions registered for it.
     */
    public static class TouchListener extends SwipeAdapter {

        /**
         * Actions gated by ITouchResponsivenessRule lists, one list per direction plus touch,
         * filled by addAction.
         */
        private List<ActionRulesPair> swipedLeftActions_ = new ArrayList<ActionRulesPair>();
        private List<ActionRulesPair> swipedRightActions_ = new ArrayList<ActionRulesPair>();
        private List<ActionRulesPair> swipedUpActions_ = new ArrayList<ActionRulesPair>();
        private List<ActionRulesPair> swipedDownActions_ = new ArrayList<ActionRulesPair>();
        private List<ActionRulesPair> touchActions_ = new ArrayList<ActionRulesPair>();
    
        /**
         * Actions gated by IVisibilityRule lists, filled by addTouchAction. Each callback below
         * runs the matching list above before this one.
         */
        private List<NewActionRulesPair> altSwipedLeftActions_ = new ArrayList<NewActionRulesPair>();
        private List<NewActionRulesPair> altSwipedRightActions_ = new ArrayList<NewActionRulesPair>();
        private List<NewActionRulesPair> altSwipedUpActions_ = new ArrayList<NewActionRulesPair>();
        private List<NewActionRulesPair> altSwipedDownActions_ = new ArrayList<NewActionRulesPair>();
        private List<NewActionRulesPair> altTouchActions_ = new ArrayList<NewActionRulesPair>();

        /**
         * Point where the mouse was pressed. Used to help determine drag when the mouse is released.
         */
        private Point pressed_ = new Point();

        /**
         * Appends to the list for the type. Duplicates are kept, so adding the same action twice
         * fires it twice. Types without a case, such as SWIPE, are dropped silently. A null action
         * makes the pair constructor throw NullPointerException.
         */
        public void addAction(final TouchConstants.TouchType type, final ActionListener action,
                final List<ITouchResponsivenessRule> rules) {
            switch (type) {
                case SWIPE_DOWN:
                    swipedDownActions_.add(new ActionRulesPair(action, rules));
                    break;
                case SWIPE_UP:
                    swipedUpActions_.add(new ActionRulesPair(action, rules));
                    break;
                case SWIPE_RIGHT:
                    swipedRightActions_.add(new ActionRulesPair(action, rules));
                    break;
                case SWIPE_LEFT:
                    swipedLeftActions_.add(new ActionRulesPair(action, rules));
                    break;
                case TOUCH:
                    touchActions_.add(new ActionRulesPair(action, rules));
                    break;
            }
        }
        
        /**
         * Works like addAction but fills the visibility-rule lists, whose gating treats a rule
         * exception as unavailable.
         */
        public void addTouchAction(final TouchConstants.TouchType type, final ActionListener action,
                final List<IVisibilityRule> rules) {
            switch (type) {
                case SWIPE_DOWN:
                    altSwipedDownActions_.add(new NewActionRulesPair(action, rules));
                    break;
                case SWIPE_UP:
                    altSwipedUpActions_.add(new NewActionRulesPair(action, rules));
                    break;
                case SWIPE_RIGHT:
                    altSwipedRightActions_.add(new NewActionRulesPair(action, rules));
                    break;
                case SWIPE_LEFT:
                    altSwipedLeftActions_.add(new NewActionRulesPair(action, rules));
                    break;
                case TOUCH:
                    altTouchActions_.add(new NewActionRulesPair(action, rules));
                    break;
            }
        }

        /**
         * The press point is recorded only when some touch action's rules pass; otherwise the
         * previous point stays in place. Parents are notified once per passing pair, so two
         * passing actions mean two property updates and two repaints.
         */
        @Override
        public void mousePressed(final MouseEvent argE) {
            for (ActionRulesPair pair : touchActions_) {
                if (isTouchResponsive(pair.getRules(), argE)) {
                    notifyTouchReadyParents(argE);
                    pressed_.x = argE.getX();
                    pressed_.y = argE.getY();
                }
            }
            for (NewActionRulesPair pair : altTouchActions_) {
                if (isTouchActionAvailable(pair.getRules(), argE)) {
                    notifyTouchReadyParents(argE);
                    pressed_.x = argE.getX();
                    pressed_.y = argE.getY();
                }
            }            
        }

        /**
         * Each passing pair fires only when movement from the recorded press point stays under 10
         * pixels on both axes. Parents are notified for every passing pair whether or not it
         * fired. Example: a press at (100, 50) and a release at (108, 41) give differences of 8
         * and 9, so the action fires. A release at (110, 50) gives 10 on x, so it does not.
         */
        @Override
        public void mouseReleased(final MouseEvent argE) {

            for (ActionRulesPair pair : touchActions_) {
                if (isTouchResponsive(pair.getRules(), argE)) {
                    // If the mouse is released and it wasn't dragged at least 10 pixels
                    // we consider it a click and fire the actionlistener
                    if (Math.abs(argE.getX() - pressed_.x) < 10 && Math.abs(argE.getY() - pressed_.y) < 10) {
                        pair.getActionListener().actionPerformed(createActionEvent(argE));
                    }

                    notifyTouchReadyParents(argE);
                }
            }
            for (NewActionRulesPair pair : altTouchActions_) {
                if (isTouchActionAvailable(pair.getRules(), argE)) {
                    // If the mouse is released and it wasn't dragged at least 10 pixels
                    // we consider it a click and fire the actionlistener
                    if (Math.abs(argE.getX() - pressed_.x) < 10 && Math.abs(argE.getY() - pressed_.y) < 10) {
                        pair.getActionListener().actionPerformed(createActionEvent(argE));
                    }

                    notifyTouchReadyParents(argE);
                }
            }
        }

        /**
         * @see dtv.ui.touch.SwipeAdapter#swipedDown(dtv.ui.touch.SwipeEvent)
         */
        @Override
        public void swipedDown(final SwipeEvent argE) {

            // No distance check applies here: each pair whose rules pass fires, and then the
            // source and its touch-ready parents receive the event.
            for (ActionRulesPair pair : swipedDownActions_) {

                if (isTouchResponsive(pair.getRules(), argE)) {
                    pair.getActionListener().actionPerformed(createActionEvent(argE));
                    notifyTouchReadyParents(argE);
                }
            }
            
            // Visibility-rule actions run after all responsiveness-rule actions for the same
            // swipe.
            for (NewActionRulesPair pair : altSwipedDownActions_) {
                if (isTouchActionAvailable(pair.getRules(), argE)) {
                    pair.getActionListener().actionPerformed(createActionEvent(argE));
                    notifyTouchReadyParents(argE);
                }
            }
        }

        /**
         * @see dtv.ui.touch.SwipeAdapter#swipedRight(dtv.ui.touch.SwipeEvent)
         */
        @Override
        public void swipedRight(final SwipeEvent argE) {

            // Uses the same order as swipedDown: responsiveness-rule actions first, then
            // visibility-rule actions.
            for (ActionRulesPair pair : swipedRightActions_) {
                if (isTouchResponsive(pair.getRules(), argE)) {
                    pair.getActionListener().actionPerformed(createActionEvent(argE));
                    notifyTouchReadyParents(argE);
                }
            }
            
            for (NewActionRulesPair pair : altSwipedRightActions_) {
                if (isTouchActionAvailable(pair.getRules(), argE)) {
                    pair.getActionListener().actionPerformed(createActionEvent(argE));
                    notifyTouchReadyParents(argE);
                }
            }
        }

        /**
         * @see dtv.ui.touch.SwipeAdapter#swipedUp(dtv.ui.touch.SwipeEvent)
         */
        @Override
        public void swipedUp(final SwipeEvent argE) {

            // Upward swipes use their own two lists, in the same order.
            for (ActionRulesPair pair : swipedUpActions_) {
                if (isTouchResponsive(pair.getRules(), argE)) {
                    pair.getActionListener().actionPerformed(createActionEvent(argE));
                    notifyTouchReadyParents(argE);
                }
            }

            for (NewActionRulesPair pair : altSwipedUpActions_) {
                if (isTouchActionAvailable(pair.getRules(), argE)) {
                    pair.getActionListener().actionPerformed(createActionEvent(argE));
                    notifyTouchReadyParents(argE);
                }
            }
        }

        /**
         * @see dtv.ui.touch.SwipeAdapter#swipedLeft(dtv.ui.touch.SwipeEvent)
         */
        @Override
        public void swipedLeft(final SwipeEvent argE) {

            // Leftward swipes use their own two lists, in the same order.
            for (ActionRulesPair pair : swipedLeftActions_) {
                if (isTouchResponsive(pair.getRules(), argE)) {
                    pair.getActionListener().actionPerformed(createActionEvent(argE));
                    notifyTouchReadyParents(argE);
                }
            }

            for (NewActionRulesPair pair : altSwipedLeftActions_) {
                if (isTouchActionAvailable(pair.getRules(), argE)) {
                    pair.getActionListener().actionPerformed(createActionEvent(argE));
                    notifyTouchReadyParents(argE);
                }
            }
        }

        /**
         * Sets the TOUCH_ACTION property on the event source and its touch-ready parents
         * and repaints them, so that UI elements can be rendered based on touch state.
         *
         * @param argE
         */
        protected void notifyTouchReadyParents(final MouseEvent argE) {

            // The event source must be a Container, and each touch-ready component in the chain
            // must be a JComponent for the cast below. The walk stops at the first ancestor that
            // is not ITouchReady. A touch-ready child inside a plain panel therefore leaves
            // everything above that panel unmarked.
            Container c = (Container) argE.getSource();
            
            while (c != null && c instanceof ITouchReady) {
                ((JComponent) c).putClientProperty(TOUCH_ACTION_PROPERTY, argE);

                // The repaint lets each marked component render from the event stored just before.
                c.repaint();
                c = c.getParent();
            }
        }
        
        /**
         * Pairs an action with its responsiveness rules. A null rules list is allowed and always
         * passes, because isTouchResponsive returns true for null.
         */
        private class ActionRulesPair {

            private ActionListener action_;
            private List<ITouchResponsivenessRule> rules_;

            public ActionRulesPair(final ActionListener action, final List<ITouchResponsivenessRule> rules) {

                // A null action fails here, at registration, rather than later at dispatch.
                if (action == null) {
                    throw new NullPointerException("Action can't be null.");
                }

                action_ = action;
                rules_ = rules;
            }

            public ActionListener getActionListener() {
                return action_;
            }

            public List<ITouchResponsivenessRule> getRules() {
                return rules_;
            }
        }
        
        /**
         * Has the same shape for visibility rules; a null list also always passes, through
         * isTouchActionAvailable.
         */
        private class NewActionRulesPair {

            private ActionListener action_;
            private List<IVisibilityRule> rules_;

            public NewActionRulesPair(final ActionListener action, final List<IVisibilityRule> rules) {

                // A null action fails here, at registration, as in ActionRulesPair.
                if (action == null) {
                    throw new NullPointerException("Action can't be null.");
                }

                action_ = action;
                rules_ = rules;
            }

            public ActionListener getActionListener() {
                return action_;
            }

            public List<IVisibilityRule> getRules() {
                return rules_;
            }
        }
    }
}
