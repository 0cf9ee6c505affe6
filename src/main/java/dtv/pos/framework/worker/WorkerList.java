package dtv.pos.framework.worker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * An ordered list of workers, configured as a bean, that can be run one after the other.
 */
public class WorkerList implements IWorker {

    private static final Logger _logger = LogManager.getLogger(WorkerList.class);

    private final List<IWorker> _workers = new ArrayList<>();

    /**
     * Gets the workers in the order they run.
     *
     * @return the workers (not modifiable)
     */
    public List<IWorker> getWorkers() {
        return Collections.unmodifiableList(_workers);
    }

    /**
     * Sets the workers in the order they run.
     *
     * @param argWorkers the workers
     */
    public void setWorkers(List<IWorker> argWorkers) {
        _workers.clear();
        if (argWorkers != null) {
            _workers.addAll(argWorkers);
        }
    }

    /**
     * {@inheritDoc} The list applies when any of its workers applies.
     */
    @Override
    public boolean isApplicable() {
        for (IWorker worker : _workers) {
            if (worker.isApplicable()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs, in order, each worker that applies.
     */
    @Override
    public void performWork() {
        for (IWorker worker : _workers) {
            if (worker.isApplicable()) {
                _logger.debug("running worker {}", worker);
                worker.performWork();
            }
        }
    }
}
