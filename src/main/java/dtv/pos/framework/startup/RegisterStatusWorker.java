package dtv.pos.framework.startup;

import dtv.pos.framework.logging.AbstractSimpleLogEventWorker;

/**
 * Register status update message log worker.
 * <p>
 * Generates the register status updates for the event log.
 */
public class RegisterStatusWorker extends AbstractSimpleLogEventWorker {

    @Override
    protected Object getLogMessage() {
        // A fixed text; every status entry written by this worker is identical.
        return "Register status update.";
    }

}
