package dtv.pos.framework.security;

import dtv.pos.framework.worker.IWorker;

/**
 * {@link IScheduledEnvTask} implementation that will do nothing when ran, and will not execute
 * again.
 */
public class NoOpTask implements IScheduledEnvTask {

    @Override
    public long getRepeatInterval() {
        // Integer.MAX_VALUE ms is 2,147,483,647 ms, about 24.8 days.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isPrimaryTerminal() {
        // Always false, so this task never claims the primary terminal.
        return false;
    }

    @Override
    public void run() {
        // no op
    }

    @Override
    public void setWorker(IWorker worker) {
        // no op
    }

}
