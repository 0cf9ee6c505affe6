package dtv.pos.framework.worker;

import dtv.pos.iframework.security.StationState;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Base class of the workers: {@link #performWork()} runs {@link #performWorkImpl()} and turns its
 * failures into a {@link WorkFailedException}.
 */
public abstract class AbstractWorker implements IWorker {

    private static final Logger _logger = LogManager.getLogger(AbstractWorker.class);

    @Inject
    protected StationState _stationState;

    /**
     * {@inheritDoc} Workers apply by default.
     */
    @Override
    public boolean isApplicable() {
        return true;
    }

    /**
     * {@inheritDoc} A worker that does not apply does nothing.
     */
    @Override
    public final void performWork() {
        if (!isApplicable()) {
            _logger.debug("{} does not apply; skipped", getClass().getName());
            return;
        }
        _logger.debug("performing work of {}", getClass().getName());
        try {
            performWorkImpl();
        }
        catch (WorkFailedException ex) {
            throw ex;
        }
        catch (Exception ex) {
            _logger.error("work of " + getClass().getName() + " failed", ex);
            throw new WorkFailedException(ex);
        }
    }

    /**
     * Does the actual work.
     *
     * @throws Exception if the work fails
     */
    protected abstract void performWorkImpl() throws Exception;
}
