package dtv.ui.touch;

import java.awt.Component;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/**
 * Use in the GlassPaneSwipeSource when you want to respond to swiping anywhere on the part of the application behind a
 * glass pane.  This is used to add listeners to the "background" of a window instead of some other part of it.
 *
 * Calls must come from Components that are descendants or ancestors of {@code c_}.
 */
@SuppressWarnings("synthetic-access")
class GlassPaneSwipeCreator extends MouseSwipeCreator {

    private final Component c_;

    /**
     * Creates a new instance with a swiping sensitivity of 10 pixels.
     *
     * @param argSource the factory that receives the swipe events
     * @param argC the component whose descendants and ancestors are watched
     */
    public GlassPaneSwipeCreator(SwipeFactory argSource, Component argC) {
        super(argSource, MouseSwipeCreator.PIXELS_TO_CONSIDER_SWIPE);
        // Rejected here so the ancestry checks below never run against a null component.
        if (argC == null) {
            throw new NullPointerException();
        }
        c_ = argC;
    }

    @Override
    public void mouseDragged(MouseEvent e) {
        Component source = (Component) e.getSource();
        // isDescendingFrom is also true for the same component, so events from c_ itself pass
        // along with those from its ancestors and descendants. Any other event is ignored and
        // leaves the swipe state untouched.
        if (SwingUtilities.isDescendingFrom(c_, source) || SwingUtilities.isDescendingFrom(source, c_)) {
            super.mouseDragged(e);
        }
    }

    @Override
    public void mousePressed(MouseEvent e) {
        Component source = (Component) e.getSource();
        if (SwingUtilities.isDescendingFrom(c_, source) || SwingUtilities.isDescendingFrom(source, c_)) {
            super.mousePressed(e);
        }
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        Component source = (Component) e.getSource();
        if (SwingUtilities.isDescendingFrom(c_, source) || SwingUtilities.isDescendingFrom(source, c_)) {
            super.mouseReleased(e);
        }
    }
}
