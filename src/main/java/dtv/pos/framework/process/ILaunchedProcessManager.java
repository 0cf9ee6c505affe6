package dtv.pos.framework.process;

/**
 * Instances of this interface can manage one or more launched processes
 *
 */
public interface ILaunchedProcessManager {

    /**
     * Adds the specified process to the manager's monitor registry
     *
     * @param argMonitorConfig {@link IProcMonitorConfig} instance
     * @param argProcess {@link Process} to be monitored
     */
    void monitor(IProcMonitorConfig argMonitorConfig, Process argProcess);

    /**
     * Determines if the process is running by its identifying key
     * @param argKey the key associated with the process
     */
    boolean isProcessRunning(String argKey);
}
