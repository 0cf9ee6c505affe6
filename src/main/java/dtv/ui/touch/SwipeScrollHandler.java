package dtv.ui.touch;

import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * This class attaches listeners to a JComponent in order to enable touch
 * scrolling for the component. Instantiation is handled through the factory
 * methods.
 */
public class SwipeScrollHandler extends SwipeAdapter {

    /**
     * Client property key. Its value goes through toString, so Boolean.TRUE or "true" in any case
     * disables scrolling; any other value or none leaves it enabled.
     */
    public static final String SWIPE_SCROLLING_DISABLED = "SWIPE_SCROLLING_DISABLED";

    private JComponent component_;

    public static <T extends JComponent> SwipeScrollHandler createSwipeScrollingFor(
            T argComponent) {
        return new SwipeScrollHandler(argComponent);
    }

    public static <T extends JComponent> SwipeScrollHandler createSwipeScrollingFor(
            T argComponent, int argPixelsToConsiderSwipe) {
        return new SwipeScrollHandler(argComponent, argPixelsToConsiderSwipe);
    }

    private Point pressedPoint_ = new Point();
    private Point draggedPoint_ = new Point();
    private Point lastPoint_ = new Point();
    private Rectangle visibleRect_;
    private Timer scrollTimer_;
    private boolean pressed_;
    private boolean scrolling_;
    private int deltaX_;
    private int deltaY_;
    private long releaseTime_;
    private long pressedTime_;
    private Decelerator decelerator_;
    private int pixelsToConsiderSwipe_;
    private boolean registered_;
    private Rectangle pressedRect_ = new Rectangle();

    private <T extends JComponent> SwipeScrollHandler(T component) {
        // The default threshold is 20 pixels.
        this(component, 20);
    }

    private <T extends JComponent> SwipeScrollHandler(T component,
            int pixelsToConsiderSwipe) {

        // set the component and the minimum pixels required to do anything
        component_ = component;
        pixelsToConsiderSwipe_ = pixelsToConsiderSwipe;

        // add listeners
        component.addMouseListener(this);
        component.addMouseMotionListener(this);

        // create a new decelerator
        decelerator_ = new Decelerator();

        /*
         * Create a new scrolling timer that will refresh approximately 20 times a
         * second (every 50 ms).
         */
        this.scrollTimer_ = new Timer(50, new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {

                // if a button is down, scrolling is happening
                if (pressed_) {
                    // compute deltaX and Y until the button is released
                    deltaX_ = draggedPoint_.x - lastPoint_.x;
                    deltaY_ = draggedPoint_.y - lastPoint_.y;

                    // set the last point to reflect the current dragged point
                    lastPoint_.x = draggedPoint_.x;
                    lastPoint_.y = draggedPoint_.y;

                } else {
                    // If the button has been released, deaccelerate
                    visibleRect_.x -= deltaX_;
                    visibleRect_.y -= deltaY_;

                    // if deltas are got to zero, we're done with scrolling.
                    if (deltaX_ == 0 && deltaY_ == 0) {
                        scrollTimer_.stop();
                        return;
                    }

                    // If deltas are above the minimum, scroll
                    if (Math.abs(deltaX_) >= pixelsToConsiderSwipe_ || Math.abs(deltaY_) >= pixelsToConsiderSwipe_) {
                        scrollRectToVisible(component_, visibleRect_);
                    }

                    // Async stop the scrolling timer if we reach a boundary
                    SwingUtilities.invokeLater(new Runnable() {

                        @Override
                        public void run() {
                            Rectangle newRect = component_.getVisibleRect();
                            if (newRect.x != visibleRect_.x && newRect.y != visibleRect_.y) {
                                scrollTimer_.stop();
                            }
                        }
                    });

                }
            }
        });

    }

    public void dispose() {
        component_.removeMouseListener(this);
        component_.removeMouseMotionListener(this);
        scrollTimer_.stop();
    }

    public boolean isScrolling() {
        return scrolling_;
    }

    @Override
    public void mouseDragged(MouseEvent e) {
        // The property is checked on each event, so disabling takes effect on the next press, drag
        // or release. This event is still processed.
        if (isSwipeScrollingDisabled()) {
            dispose();
        }

        draggedPoint_.x = e.getX();
        draggedPoint_.y = e.getY();

        // Move the component view with the dragged point
        visibleRect_.x += pressedPoint_.x - draggedPoint_.x;
        visibleRect_.y += pressedPoint_.y - draggedPoint_.y;

        scrollRectToVisible(component_, visibleRect_);
        // Move pressed point to reflect change in scroll visible rect as a result
        // of content changes
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                Rectangle newRect = component_.getVisibleRect();
                pressedPoint_.x += newRect.x - visibleRect_.x;
                pressedPoint_.y += newRect.y - visibleRect_.y;
                visibleRect_ = newRect;
            }
        });
    }

    @Override
    public void mousePressed(MouseEvent e) {
        if (isSwipeScrollingDisabled()) {
            dispose();
            return;
        }

        // when pressed, scrolling is initiated
        pressed_ = true;
        scrolling_ = false;
        // Store points indicating the state of this scroll
        pressedPoint_.x = e.getX();
        pressedPoint_.y = e.getY();
        pressedTime_ = System.currentTimeMillis();
        draggedPoint_.x = e.getX();
        draggedPoint_.y = e.getY();
        lastPoint_.x = e.getX();
        lastPoint_.y = e.getY();

        // start the scrolling timer
        scrollTimer_.start();

        // set the current visible rect of the component
        visibleRect_ = component_.getVisibleRect();
        // This is a copy of the rectangle at press time. The viewport listener compares against it
        // to decide when a press has become a scroll.
        pressedRect_.x = visibleRect_.x;
        pressedRect_.y = visibleRect_.y;
        pressedRect_.width = visibleRect_.width;
        pressedRect_.height = visibleRect_.height;
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        if (isSwipeScrollingDisabled()) {
            dispose();
        }
        pressed_ = false;
        scrolling_ = false;
        releaseTime_ = System.currentTimeMillis();

        // start decelerating
        decelerator_.decelerate(Math.abs(draggedPoint_.x - pressedPoint_.x),
            Math.abs(draggedPoint_.y - pressedPoint_.y), (releaseTime_ - pressedTime_));

    }

    @Override
    public void swiped(SwipeEvent argEvent) {
        // Same flow as press, drag and release, but driven by SwipeEvents. The first still-swiping
        // event seeds the state, unless the timer is already running.
        if (argEvent.isStillSwiping()) {
            if (!scrollTimer_.isRunning()) {
                pressed_ = true;
                pressedTime_ = System.currentTimeMillis();
                pressedPoint_.x = argEvent.getDragStartX();
                pressedPoint_.y = argEvent.getDragStartY();
                draggedPoint_.x = argEvent.getDragStartX();
                draggedPoint_.y = argEvent.getDragStartY();
                lastPoint_.x = argEvent.getX();
                lastPoint_.y = argEvent.getY();
                visibleRect_ = component_.getVisibleRect();
                // start the scrolling timer
                scrollTimer_.start();
            }
            draggedPoint_.x = argEvent.getX();
            draggedPoint_.y = argEvent.getY();

            // Move the component view with the dragged point
            visibleRect_.x += pressedPoint_.x - draggedPoint_.x;
            visibleRect_.y += pressedPoint_.y - draggedPoint_.y;

            scrollRectToVisible(component_, visibleRect_);
            // Move pressed point to reflect change in scroll visible rect as a result
            // of content changes
            SwingUtilities.invokeLater(new Runnable() {

                @Override
                public void run() {
                    Rectangle newRect = component_.getVisibleRect();
                    pressedPoint_.x += newRect.x - visibleRect_.x;
                    pressedPoint_.y += newRect.y - visibleRect_.y;
                    visibleRect_ = newRect;
                }
            });

        } else {
            pressed_ = false;
            releaseTime_ = System.currentTimeMillis();

            // start decelerating
            decelerator_.decelerate(Math.abs(draggedPoint_.x - pressedPoint_.x),
                Math.abs(draggedPoint_.y - pressedPoint_.y), (releaseTime_ - pressedTime_));
        }

    }

    private boolean isSwipeScrollingDisabled() {
        Object obj = component_.getClientProperty(SWIPE_SCROLLING_DISABLED);
        if (obj != null) {
            return Boolean.parseBoolean(obj.toString());
        }

        return false;
    }

    private void scrollRectToVisible(JComponent component, Rectangle rect) {

        // The viewport listener is installed once, on the first scroll. registered_ is set even
        // when no JScrollPane ancestor exists, so no later attempt is made.
        if (!registered_) {
            Container parent = null;
            // get the parent JScrollPane and add a state changed listener to it.
            // If the view position changes (e.g. gutters added) then we may need to make adjustments
            for (parent = component.getParent(); parent != null && !(parent instanceof JScrollPane); parent = parent
                .getParent()) {
            }

            if (parent != null) {
                JScrollPane pane = (JScrollPane) parent;
                pane.getViewport().addChangeListener(new ChangeListener() {

                    @Override
                    public void stateChanged(ChangeEvent argE) {
                        // scrolling_ turns true only while pressed, once the view has moved
                        // strictly more than the threshold from the press position.
                        if (pressed_ && !scrolling_) {
                            Rectangle visibleRect = component_.getVisibleRect();
                            int dx = Math.abs(visibleRect.x - pressedRect_.x);
                            int dy = Math.abs(visibleRect.y - pressedRect_.y);
                            if (dx > pixelsToConsiderSwipe_ || dy > pixelsToConsiderSwipe_) {
                                scrolling_ = true;
                            }
                        }
                    }
                });
            }

            registered_ = true;
        }
        component.scrollRectToVisible(rect);
    }

    /**
     * Runs on a Swing timer, so it and the scroll timer both change deltaX_ and deltaY_ on the
     * event thread.
     */
    private class Decelerator {

        private static final int decelerationPx_ = 1;
        private static final int decelerationTime_ = 100;

        private Timer timer_;
        private long finalTimeX_;
        private long finalTimeY_;

        private ActionListener listener_ = new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent argE) {
                long currentTime = System.currentTimeMillis();
                // Stops and zeroes both deltas once the later deadline has passed, or when both
                // deltas are already zero.
                if (currentTime > Math.max(finalTimeX_, finalTimeY_) || (deltaX_ == 0 && deltaY_ == 0)) {
                    deltaX_ = 0;
                    deltaY_ = 0;
                    timer_.stop();
                    return;
                }

                if (currentTime <= finalTimeX_) {
                    // sign is -1, 0 or 1, so |deltaX_| drops by 1 px each 100 ms tick.
                    int sign = deltaX_ == 0 ? 0 : deltaX_ / Math.abs(deltaX_);
                    deltaX_ = deltaX_ - sign * decelerationPx_;
                }

                if (currentTime <= finalTimeY_) {
                    int sign = deltaY_ == 0 ? 0 : deltaY_ / Math.abs(deltaY_);
                    deltaY_ = deltaY_ - sign * decelerationPx_;
                }
            }
        };

        public Decelerator() {
            timer_ = new Timer(decelerationTime_, listener_);
        }

        public void decelerate(int dx, int dy, long dtime) {
            // Velocity is in pixels per 100 ms tick. Example: dx=300 over dtime=600 gives vx=50,
            // so decelerationTimeX=50 ticks and finalTimeX_ is now + 5000 ms.
            double vx = ((double) dx / (double) dtime) * decelerationTime_;
            double vy = ((double) dy / (double) dtime) * decelerationTime_;

            long decelerationTimeX = Math.round((vx - 0) / decelerationPx_);
            long decelerationTimeY = Math.round((vy - 0) / decelerationPx_);

            long currentTime = System.currentTimeMillis();
            finalTimeX_ = currentTime + decelerationTimeX * decelerationTime_;
            finalTimeY_ = currentTime + decelerationTimeY * decelerationTime_;

            timer_.start();
        }
    }
}
