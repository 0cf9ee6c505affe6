package dtv.pos.framework;

import dtv.event.IEventSource;

/**
 * Implemented by controllers that subscribe to events posted on a flow.
 */
public interface IHasFlowEventListener {

    /**
     * Allows a controller to register itself to listen to the flow for an event that the controller
     * cares to listen for.
     * 
     * @param argFlow - The flow the event will potentially be posted to
     */
    void registerEventListener(IEventSource argFlow);
}
