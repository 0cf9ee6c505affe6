package dtv.pos.framework.security;

import dtv.pos.framework.worker.IWorker;

/**
 * A job run repeatedly at a fixed interval, optionally limited to the primary terminal, using an
 * injected worker.
 */
public interface IScheduledEnvTask {

    /**
     * Gets the interval, in ms, which the task should be executed.
     * 
     * @return the repeat interval in milliseconds
     */
    long getRepeatInterval();

    /**
     * Determine whether this task is configured to run on the primary terminal.
     * 
     * @return true if the task is configured to run on the primary terminal
     */
    boolean isPrimaryTerminal();

    /**
     * Execute the actual job.
     */
    void run();

    /**
     * Sets the worker used to execute the job.
     * 
     * @param argWorker the worker to execute the job
     */
    void setWorker(IWorker argWorker);
}
