/*
 * Callbacks for swipe gestures: one general swiped notice and one per direction, each receiving
 * the SwipeEvent.
 */
package dtv.ui.touch;

/**
 * Listener of mouse swipes.
 * 
 */
public interface ISwipeListener {
    public void swiped(SwipeEvent swipeEvent);

    public void swipedDown(SwipeEvent swipeEvent);

    public void swipedLeft(SwipeEvent swipeEvent);

    public void swipedRight(SwipeEvent swipeEvent);

    public void swipedUp(SwipeEvent swipeEvent);

}
