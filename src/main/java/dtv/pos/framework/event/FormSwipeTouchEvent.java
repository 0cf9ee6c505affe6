package dtv.pos.framework.event;

import dtv.pos.iframework.event.IXstEventType;
import dtv.ui.touch.SwipeEvent;

/**
 * An event carrying the data of a touch swipe.
 */
public class FormSwipeTouchEvent extends XstEvent {
    /**
     * Creates a new instance of <code>FormSwipeTouchEvent</code> using the specified parameters.
     *
     * @param argEventType
     * @param argEventData
     * @param argEventName
     * @param argSource
     */
    public FormSwipeTouchEvent(IXstEventType argEventType, Object argEventData, String argEventName, Object argSource) {
        super(argEventType, argEventData, argEventName, argSource);
    }

    /**
     * Gets the direction of the swipe (e.g., vertical up)
     *
     * @return the swipe event type of the swipe data
     */
    public int getSwipedDirection() {
        // The data must be a SwipeEvent. Any other payload throws ClassCastException, and a null
        // payload fails with NullPointerException when the type is read.
        SwipeEvent event = (SwipeEvent) getData();
        return event.getSwipeEventType();
    }

}
