package dtv.ui.touch;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * The MouseSwipeCreator is a default Mouse Adapter implementation that provides testing for the
 * start, middle and ending of the swipe.
 * 
 */
public class MouseSwipeCreator extends MouseAdapter {

    public enum MouseState {
        DRAGGED, MOVED, CLICKED, ENTERED, EXITED, PRESSED, RELEASED, SWIPING_DOWN, SWIPING_UP, SWIPING_LEFT, SWIPING_RIGHT, SWIPING;
    }

    //-------------------------------------------------------------------------
    // -- Public Static Final Data
    // -------------------------------------------------------------------------
    public static final int PIXELS_TO_CONSIDER_SWIPE = 10;

    //-------------------------------------------------------------------------
    // -- Private Instance Data
    // -------------------------------------------------------------------------
    private SwipeFactory source_;
    private MouseState mouseState_;
    private Point dragStart_ = new Point();
    private Point lastPoint_ = new Point();
    private int swipePixels_;
    private long timeStart_;

    //-------------------------------------------------------------------------
    // -- Constructors
    // -------------------------------------------------------------------------
    public <T extends SwipeFactory> MouseSwipeCreator(T argSource) {
        this(argSource, PIXELS_TO_CONSIDER_SWIPE);

    }

    public <T extends SwipeFactory> MouseSwipeCreator(T argSource, int argSwipePixels) {
        source_ = argSource;
        swipePixels_ = argSwipePixels;
    }

    //-------------------------------------------------------------------------
    // -- Other Methods
    // -------------------------------------------------------------------------
    @Override
    public void mouseDragged(MouseEvent aE) {
        /*
         * mouse event has states of pressed dragged released this creator begins with the 'press' and
         * begins building the Swipe object. swipe has left, right, up and down as directions.
         */
        swiped(aE);
        // swiped() has just reset the state to SWIPING, so only this drag event decides the
        // direction. A direction needs movement that way since the previous drag event and a
        // distance from the press point over swipePixels_. Checks run right, left, down, up, and
        // each overwrites the state, so a vertical result beats a horizontal one. For example,
        // going from (0,0) through (20,5) to (30,20) with 10 pixels ends as SWIPING_DOWN.
        if (aE.getX() - lastPoint_.x > 0) {
            int dx = aE.getX() - dragStart_.x;
            if (Math.abs(dx) > swipePixels_) {
                swipedRight(aE);
            }
        }
        if (aE.getX() - lastPoint_.x < 0) {
            int dx = aE.getX() - dragStart_.x;
            if (Math.abs(dx) > swipePixels_) {
                swipedLeft(aE);
            }
        }
        if (aE.getY() - lastPoint_.y > 0) {
            int dy = aE.getY() - dragStart_.y;
            if (Math.abs(dy) > swipePixels_) {
                swipedDown(aE);
            }
        }
        if (aE.getY() - lastPoint_.y < 0) {
            int dy = aE.getY() - dragStart_.y;
            if (Math.abs(dy) > swipePixels_) {
                swipedUp(aE);
            }
        }

        // Updated only after the checks, because they compare against the previous position.
        lastPoint_.x = aE.getX();
        lastPoint_.y = aE.getY();
    }

    @Override
    public void mousePressed(MouseEvent aE) {
        // dragStart_ and timeStart_ are set only here, so a swipe is measured from the most recent
        // press.
        dragStart_.x = aE.getX();
        dragStart_.y = aE.getY();

        lastPoint_.x = aE.getX();
        lastPoint_.y = aE.getY();
        mouseState_ = MouseState.PRESSED;
        timeStart_ = System.currentTimeMillis();

    }

    @Override
    public void mouseReleased(MouseEvent aE) {
        lastPoint_.x = aE.getX();
        lastPoint_.y = aE.getY();

        int swipeEvent;
        // mouseState_ holds the direction from the last drag event. Without one (PRESSED or
        // SWIPING), the type is 0.
        switch (mouseState_) {
            case SWIPING_DOWN:
                swipeEvent = SwipeEvent.SWIPE_DOWN;
                break;
            case SWIPING_UP:
                swipeEvent = SwipeEvent.SWIPE_UP;
                break;
            case SWIPING_LEFT:
                swipeEvent = SwipeEvent.SWIPE_LEFT;
                break;
            case SWIPING_RIGHT:
                swipeEvent = SwipeEvent.SWIPE_RIGHT;
                break;
            default:
                swipeEvent = 0;
        }

        int dx = aE.getX() - dragStart_.x;
        int dy = aE.getY() - dragStart_.y;

        // Fires only when the release lies more than swipePixels_ from the press point on either
        // axis. The time passed on is the milliseconds elapsed since the press.
        if (Math.abs(dx) > swipePixels_ || Math.abs(dy) > swipePixels_) {
            long currentTime = System.currentTimeMillis();
            this.source_.fireEvent(new SwipeEvent(aE, swipeEvent, dragStart_, lastPoint_, (currentTime - timeStart_)));

            // The type here is 0 or a direction, never SWIPE, so a generic SWIPE event always
            // follows the first.
            if (swipeEvent != SwipeEvent.SWIPE) {
                this.source_.fireEvent(new SwipeEvent(aE, SwipeEvent.SWIPE, dragStart_, lastPoint_, (currentTime - timeStart_)));

            }
        }

        mouseState_ = MouseState.RELEASED;
    }

    /**
     * Compared with a strict greater-than, so a value of 10 needs 11 pixels of travel.
     */
    public void setPixelsToConsiderSwipe(int argSwipePixels) {
        swipePixels_ = argSwipePixels;
    }

    //-------------------------------------------------------------------------
    // -- Protected Calls
    // -------------------------------------------------------------------------

    /*
     * Used to distinguish that the swipe event is still ongoing.
     */
    protected void swiped(MouseEvent aE) {
        mouseState_ = MouseState.SWIPING;
        // Fired on every drag with stillSwiping true. A finished swipe is reported only from
        // mouseReleased.
        this.source_.fireEvent(new SwipeEvent(aE, SwipeEvent.SWIPE, dragStart_, lastPoint_, true));
    }

    /*
     * down gets chosen when the pointer moves down beyond the swipe threshold.
     */
    protected void swipedDown(MouseEvent aE) {
        mouseState_ = MouseState.SWIPING_DOWN;
    }

    /*
     * left gets chosen when the pointer moves left beyond the swipe threshold.
     */
    protected void swipedLeft(MouseEvent aE) {
        mouseState_ = MouseState.SWIPING_LEFT;

    }

    /*
     * right gets chosen when the pointer moves right beyond the swipe threshold.
     */
    protected void swipedRight(MouseEvent aE) {
        mouseState_ = MouseState.SWIPING_RIGHT;
    }

    /*
     * up gets chosen when the pointer moves up beyond the swipe threshold.
     */
    protected void swipedUp(MouseEvent aE) {
        mouseState_ = MouseState.SWIPING_UP;
    }

    /*
     * Fires a touch event.
     */
    protected void touch(MouseEvent aE) {
        mouseState_ = MouseState.PRESSED;
        this.source_.fireEvent(new SwipeEvent(aE, SwipeEvent.TOUCH, dragStart_, lastPoint_, true));

    }

}
