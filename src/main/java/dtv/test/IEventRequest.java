package dtv.test;

import dtv.pos.iframework.event.IXstEvent;

/**
 * One test event to dispatch: its target form or event key, its payload, an optional forced event,
 * and a delay before the next event.
 */
public interface IEventRequest {

    /**
     * Data to fill the payload with.
     *
     * @return
     */
    Object getEventData() throws XunitException;

    /**
     * The event view controller context.
     *
     * @return
     */
    String getEventKey();

    /**
     * An event that is being forced for dispatch.
     *
     * @return
     */
    IXstEvent getForcedEvent();

    /**
     * The form view controller context.
     *
     * @return
     */
    String getFormKey();

    /**
     * A sleep time to delay dispatch of the next test event.
     *
     * @return
     */
    long getSleep();
}
