package dtv.pos.framework.worker;

/**
 * Convenience base for workers that only supply {@link #performWorkImpl()}; it applies by default.
 */
public abstract class WorkerAdapter extends AbstractWorker {
}
