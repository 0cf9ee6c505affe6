package dtv.pos.framework;

import dtv.pos.iframework.IBusyState;

/**
 * Dummy implementation that does nothing.
 */
public class DummyBusyState implements IBusyState {

    /**
     * Every call is ignored, so start and end calls need not be paired and show nothing.
     */
    @Override
    public void end() {
        // Intentionally blank dummy implementation
    }

    @Override
    public void endPermanent() {
        // Intentionally blank dummy implementation
    }

    @Override
    public void start(String argMessage) {
        // Intentionally blank dummy implementation
    }

    @Override
    public void startPermanent(String argMessage) {
        // Intentionally blank dummy implementation
    }

}
