/*
 * A MouseEvent that also carries swipe data: a type code, the drag start, a last point and, when
 * built with a time, vertical and horizontal speeds. The base event fields are copied from the
 * triggering mouse event. setPoint can later override the reported x and y, which getX, getY and
 * getPoint honor; these in turn feed getEndX, getEndY and the swiped-pixel counts.
 */
package dtv.ui.touch;

import java.awt.Point;
import java.awt.event.MouseEvent;

/**
 * The swipe event extends mouse event. It provides additional parsing for left, right, up and down swipes.
 * 
 */
public class SwipeEvent extends MouseEvent {

    private static final long serialVersionUID = 1L;
    /**
     * Type codes. getSwipedPixels measures LEFT and RIGHT horizontally and DOWN and UP vertically,
     * and returns 0 for the others.
     */
    public static final int SWIPE = 1;
    public static final int SWIPE_LEFT = 2;
    public static final int SWIPE_RIGHT = 3;
    public static final int SWIPE_DOWN = 4;
    public static final int SWIPE_UP = 5;
    public static final int TOUCH = 6;

    private int swipeEventType_;
    private boolean stillSwiping_;
    private int lastPointX_;
    private int lastPointY_;
    private int dragStartX_;
    private int dragStartY_;
    private int vSpeed_;
    private int hSpeed_;
    private int swipeX_;
    private int swipeY_;
    private boolean pointAltered_;
    private Point startingPoint_;

    public SwipeEvent(MouseEvent argEvent, int argSwipeEventType, Point argDragStart, Point argLastPoint, boolean argStillSwiping) {
        super(argEvent.getComponent(), argEvent.getID(), argEvent.getWhen(), argEvent.getModifiers(), argEvent.getX(), argEvent.getY(), argEvent.getXOnScreen(), argEvent.getYOnScreen(), argEvent.getClickCount(), argEvent.isPopupTrigger(), argEvent
                .getButton());
        swipeEventType_ = argSwipeEventType;
        stillSwiping_ = argStillSwiping;
        // The coordinates are copied into ints, so later changes to the caller's Point objects,
        // which MouseSwipeCreator reuses between events, do not affect this event.
        dragStartX_ = argDragStart.x;
        dragStartY_ = argDragStart.y;
        lastPointX_ = argLastPoint.x;
        lastPointY_ = argLastPoint.y;
    }

    public SwipeEvent(MouseEvent argEvent, int argSwipeEventType, Point argDragStart, Point argLastPoint, long argTime) {
        this(argEvent, argSwipeEventType, argDragStart, argLastPoint, false);

        // Elapsed milliseconds are divided by 100, so the speeds are pixels per 100 ms. Example:
        // 250 pixels over 500 ms gives 5.0 and a speed of 50.
        double dTimeInSeconds = (double) argTime / (double) 100;
        int vPixels = Math.abs(lastPointY_ - dragStartY_);
        int hPixels = Math.abs(lastPointX_ - dragStartX_);
        vSpeed_ = (int) Math.round(vPixels / dTimeInSeconds);
        hSpeed_ = (int) Math.round(hPixels / dTimeInSeconds);
    }

    public int getDragStartX() {
        return dragStartX_;
    }

    public int getDragStartY() {
        return dragStartY_;
    }

    public int getEndX() {
        return this.getX();
    }

    public int getEndY() {
        return this.getY();
    }

    public int getHSpeed() {
        return hSpeed_;
    }

    public int getHSwipedPixels() {
        // Measured from the construction-time last point to the current x, not from the drag
        // start. Example: last x 40 and event x 100 give 60.
        return this.getEndX() - lastPointX_;
    }

    @Override
    public Point getPoint() {
        // Once setPoint has run, this returns a new Point built from the overridden coordinates;
        // otherwise it returns the base event's point.
        if (pointAltered_) {
            synchronized (this) {
                int x = swipeX_;
                int y = swipeY_;
                return new Point(x, y);
            }
        } else {
            return super.getPoint();
        }
    }

    public Point getStartingPoint() {
        // The Point is created once and reused. Each call resets it to the drag start, so a caller
        // holding it sees any edits it made overwritten.
        if (this.startingPoint_ == null) {
            this.startingPoint_ = new Point();
        }
        this.startingPoint_.x = this.getDragStartX();
        this.startingPoint_.y = this.getDragStartY();

        return this.startingPoint_;
    }

    /**
     * "Start" here is the last point given at construction; the drag origin comes from
     * getDragStartX and getDragStartY.
     */
    public int getStartX() {
        return lastPointX_;
    }

    public int getStartY() {
        return lastPointY_;
    }

    public int getSwipedPixels() {
        switch (swipeEventType_) {
            case SwipeEvent.SWIPE_LEFT:
            case SwipeEvent.SWIPE_RIGHT:
                return this.getHSwipedPixels();
            case SwipeEvent.SWIPE_DOWN:
            case SwipeEvent.SWIPE_UP:
                return this.getVSwipedPixels();
            default:
                return 0;
        }
    }

    public int getSwipeEventType() {
        return swipeEventType_;
    }

    public int getVSpeed() {
        return vSpeed_;
    }

    public int getVSwipedPixels() {
        return this.getEndY() - lastPointY_;
    }

    @Override
    public int getX() {
        if (pointAltered_) {
            return swipeX_;
        } else {
            return super.getX();
        }
    }

    @Override
    public int getY() {
        if (pointAltered_) {
            return swipeY_;
        } else {
            return super.getY();
        }
    }

    public boolean isStillSwiping() {
        return stillSwiping_;
    }

    public void setPoint(int x, int y) {
        swipeX_ = x;
        swipeY_ = y;

        // Sets the flag checked by getX, getY and getPoint; nothing in this class clears it.
        pointAltered_ = true;
    }
}
