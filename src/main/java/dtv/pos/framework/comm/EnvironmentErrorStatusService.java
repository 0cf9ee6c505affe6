package dtv.pos.framework.comm;

import dtv.event.Event;
import dtv.event.EventDescriptor;
import dtv.event.EventEnum;
import dtv.event.EventManager;
import dtv.event.IEventSource;
import dtv.pos.environment.EnvironmentSystemErrorStatus;

/**
 * Announces the error status of the store environment (the programs the register works with):
 * each status reported is posted as an {@link #ERROR_STATUS} event from a source named after this
 * class, so views can show whether the environment has an error.
 */
public class EnvironmentErrorStatusService {

    /** Name of the event posted with each reported status. */
    public static final EventEnum ERROR_STATUS = new EventEnum("ENVIRONMENT_ERROR_STATUS");

    private static final IEventSource EVENT_SOURCE = new EventDescriptor(EnvironmentErrorStatusService.class);

    private volatile EnvironmentSystemErrorStatus _lastStatus;

    /**
     * Reports the error status of the environment.
     *
     * @param argStatus the status
     */
    public void reportStatus(EnvironmentSystemErrorStatus argStatus) {
        _lastStatus = argStatus;
        EventManager.getInstance().post(new Event(EVENT_SOURCE, ERROR_STATUS, argStatus));
    }

    /**
     * Gets the status reported last.
     *
     * @return the status, or null if none was reported
     */
    public EnvironmentSystemErrorStatus getLastStatus() {
        return _lastStatus;
    }
}
