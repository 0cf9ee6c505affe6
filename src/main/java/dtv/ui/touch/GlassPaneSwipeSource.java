package dtv.ui.touch;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * An implementation of {@link SwipeFactory} that uses the GlassPane as the reference
 * point when determining swiping behavior.
 */
public class GlassPaneSwipeSource
        extends SwipeFactory {

    private Map<Component, GlassPaneSwipeCreator> swipeCreators_ = new HashMap<>();

    //--------------------------------------------------------------------------||
    // Fulfilling Abstract Methods ||
    //--------------------------------------------------------------------------||
    @Override
    protected MouseAdapter getMouseSwipeConvertor(Component c) {
        // One creator is kept per component, so repeated calls return the same adapter with its
        // drag state.
        swipeCreators_.computeIfAbsent(c, k -> new GlassPaneSwipeCreator(this, k));
        return swipeCreators_.get(c);
    }

    @Override
    protected Component getSource(Component aCandidate) {
        //------------------------------------------------------------------
        // getSource() calls must come from Components that are descendants or
        // ancestors of c_, see GlassPaneSwipeCreator.
        //------------------------------------------------------------------
        for (Component c : getSources()) {
            // The first source related to the candidate by ancestry, in either direction, wins.
            // Null when none is.
            if (SwingUtilities.isDescendingFrom(c, aCandidate) || SwingUtilities.isDescendingFrom(aCandidate, c)) {
                return c;
            }
        }
        return null;
    }

    @Override
    protected boolean isSource(Component aCandidate, MouseEvent aE) {
        //------------------------------------------------------------------
        // isSource() calls must come from Components that are descendants or
        // ancestors of c_, see GlassPaneSwipeCreator.
        //------------------------------------------------------------------
        for (Component c : getSources()) {
            //--------------------------------------------------------------
            // Use this to look at children
            //--------------------------------------------------------------
            if (SwingUtilities.isDescendingFrom(aCandidate, c)) {
                return true;
            }
            //--------------------------------------------------------------
            // Use this to look at the source
            //--------------------------------------------------------------
            MouseEvent ce = SwingUtilities.convertMouseEvent((Component) aE.getSource(), aE, c);
            // A candidate outside every source counts only if the event point lies within a
            // visible source's bounds, edges included, and that source lies inside the candidate.
            // The first such source decides, even when the answer is false.
            if (ce.getX() >= 0 &&
                    ce.getX() <= c.getWidth() &&
                    ce.getY() >= 0 &&
                    ce.getY() <= c.getHeight() &&
                    c.isVisible()) {
                return SwingUtilities.isDescendingFrom(c, aCandidate);
            }
        }
        return false;
    }
}
