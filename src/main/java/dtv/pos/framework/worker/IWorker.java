package dtv.pos.framework.worker;

/**
 * A unit of work that can be run on its own, for example at startup or on a schedule.
 */
public interface IWorker {

    /**
     * Tells whether this worker should run in the current environment.
     *
     * @return true if {@link #performWork()} should be called
     */
    boolean isApplicable();

    /**
     * Performs the work.
     *
     * @throws WorkFailedException if the work could not be done
     */
    void performWork();
}
