package dtv.pos.framework.startup;

import dtv.pos.framework.logging.AbstractSimpleLogEventWorker;

/**
 * Version Status Information log event worker. Generates the log entry indicating that the register
 * is starting up.
 */
public class LogVersionStatusInformationWorker extends AbstractSimpleLogEventWorker {

    /**
     * Returns a fixed text, so every entry from this worker reads the same.
     */
    @Override
    protected Object getLogMessage() {
        return "Xstore register starting up.";
    }

}
