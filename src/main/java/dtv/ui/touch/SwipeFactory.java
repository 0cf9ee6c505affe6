/*
 * Turns mouse input on registered components into swipe handling and delivers SwipeEvents to each
 * component's swipe listeners. register adds a component to a shared source list and attaches one
 * lazily created MouseSwipeCreator, built with this factory, as both its mouse and motion
 * listener; deregister reverses both steps. fireEvent runs later on the Swing event thread, checks
 * that the event's source is still registered, casts it to ITouchReady and calls the listener
 * method chosen by the event type.
 */
package dtv.ui.touch;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.SwingUtilities;

public class SwipeFactory {

    /**
     * Created on first use by getMouseSwipeConvertor and shared by every registered component, so
     * the component passed there does not change which adapter is returned.
     */
    private MouseAdapter mouseSwipeConvertor_;
    private Collection<Component> sources_ = new ArrayList<>();

    public void deregister(Component c) {
        getSources().remove(c);
        c.removeMouseListener(getMouseSwipeConvertor(c));
        c.removeMouseMotionListener(getMouseSwipeConvertor(c));
    }

    /**
     * The source check runs inside invokeLater, so a component deregistered before the runnable
     * executes receives nothing.
     */
    public synchronized void fireEvent(final SwipeEvent argEvent) {
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                if (isSource((Component) argEvent.getSource(), argEvent)) {

                    ITouchReady touchReadyComponent = (ITouchReady) getSource((Component) argEvent.getSource());

                    for (Iterator<ISwipeListener> it = touchReadyComponent.getSwipable().getSwipeListeners().iterator(); it.hasNext(); ) {
                        // The type picks the listener method: 1 generic swipe, 2 left, 3 right, 4
                        // down, 5 up, 6 press.
                        switch (argEvent.getSwipeEventType()) {
                            case 1:
                                it.next().swiped(argEvent);
                                break;
                            case 2:
                                it.next().swipedLeft(argEvent);
                                break;
                            case 3:
                                it.next().swipedRight(argEvent);
                                break;
                            case 4:
                                it.next().swipedDown(argEvent);
                                break;
                            case 5:
                                it.next().swipedUp(argEvent);
                                break;
                            case 6:
                                // press events only reach listeners that also handle mouse input
                                ISwipeListener listener = it.next();
                                if (listener instanceof SwipeAdapter) {
                                    ((SwipeAdapter) listener).mousePressed(argEvent);
                                }
                                break;
                            // Unknown types still call next so the iterator advances and the loop
                            // ends.
                            default:
                                it.next();
                                break;
                        }
                    }
                }
            }
        });
    }

    public void register(Component argNewComponent, boolean argReplaceOtherSimilarRegistrations) {
        if (argReplaceOtherSimilarRegistrations) {
            for (Iterator<Component> it = getSources().iterator(); it.hasNext(); ) {
                Component registered = it.next();
                // Matches by fully qualified class name, so registering a second instance of the
                // same class with true detaches the first; removal goes through the iterator to
                // avoid a ConcurrentModificationException.
                if (registered.getClass().getName().equals(argNewComponent.getClass().getName())) {
                    it.remove();
                    registered.removeMouseListener(getMouseSwipeConvertor(registered));
                    registered.removeMouseMotionListener(getMouseSwipeConvertor(registered));
                }
            }
        }

        // With false, a component registered twice is listed twice, and deregister's remove takes
        // out one entry.
        getSources().add(argNewComponent);
        argNewComponent.addMouseListener(getMouseSwipeConvertor(argNewComponent));
        argNewComponent.addMouseMotionListener(getMouseSwipeConvertor(argNewComponent));
    }

    /**
     * Builds the mouse event swipe manager given the component from which handle events
     */
    protected MouseAdapter getMouseSwipeConvertor(Component component) {
        if (this.mouseSwipeConvertor_ == null) {
            this.mouseSwipeConvertor_ = new MouseSwipeCreator(this);
        }
        return mouseSwipeConvertor_;
    }

    /**
     * Returns the candidate unchanged; subclasses may map an event source to the component that
     * holds the listeners.
     */
    protected Component getSource(Component candidate) {
        return candidate;
    }

    protected Collection<Component> getSources() {
        if (sources_ == null) {
            sources_ = new ArrayList<>();
        }
        return sources_;
    }

    /**
     * Membership uses the list's contains, so equals decides; the event argument plays no part
     * here.
     */
    protected boolean isSource(Component candidate, MouseEvent e) {
        return getSources().contains(candidate);
    }

}
