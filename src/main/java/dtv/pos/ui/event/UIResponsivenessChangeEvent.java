package dtv.pos.ui.event;

import java.util.EventObject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * <p>The event that is broadcasted to let all components know of changes in the UI responsiveness.</p>
 */
public class UIResponsivenessChangeEvent extends EventObject {

    /**
     * The fields are final and set only in the constructor, so one event can be handed to every
     * listener without any listener seeing a change made by another. The static logger is not part
     * of the serialized form.
     */
    private static final long serialVersionUID = 1L;
    private static final Logger logger_ = LogManager.getLogger(UIResponsivenessChangeEvent.class);
    private final boolean responsive_;
    private final long eventMask_;

    /**
     * <p>Creates an instance of this class.</p>
     *
     * @param argSource    the source of this event
     * @param argResponsive <code>true</code> if changing to a responsive state; <code>false</code>
     *                     if changing to an unresponsive state
     * @param argEventMask a mask that indicates the event associated with the change
     */
    public UIResponsivenessChangeEvent(Object argSource, boolean argResponsive, long argEventMask) {
        // EventObject rejects a null source with IllegalArgumentException, so every event must
        // name where it came from.
        super(argSource);
        responsive_ = argResponsive;
        eventMask_ = argEventMask;
        // The guard keeps the message string from being built when debug logging is off.
        if (logger_.isDebugEnabled()) {
            logger_.debug("Creating a new UI responsiveness change event: [source = " + argSource
                    + "]; responsive = [" + argResponsive + "]; events = [" + argEventMask + "]");
        }
    }

    /**
     * <p>Gets the mask that indicates the event that this change is associated with.</p>
     *
     * @return see the method description
     */
    public long getEventMask() {
        return eventMask_;
    }

    /**
     * <p>Returns <code>true</code> if changing to a responsive state or <code>false</code> if changing to
     * an unresponsive state.</p>
     *
     * @return see the method description
     */
    public boolean isResponsive() {
        return responsive_;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() {
        return UIResponsivenessChangeEvent.class.getName() + ",source=" + getSource() + ",responsive="
                + responsive_ + ",events=" + eventMask_ + "]";
    }
}
