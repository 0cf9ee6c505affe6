/*
 * Gives every ISwipeListener callback an empty body, so subclasses override only the directions
 * they need. As a MouseAdapter it can also receive plain mouse events.
 */
package dtv.ui.touch;

import java.awt.event.MouseAdapter;

/**
 * A simple Adapter impelmentation for swipe listeners.
 * 
 */

public abstract class SwipeAdapter extends MouseAdapter implements ISwipeListener {
    @Override
    public void swiped(SwipeEvent aE) {
    }

    @Override
    public void swipedDown(SwipeEvent aE) {
    }

    @Override
    public void swipedLeft(SwipeEvent aE) {
    }

    @Override
    public void swipedRight(SwipeEvent aE) {
    }

    @Override
    public void swipedUp(SwipeEvent aE) {
    }

}
