package dtv.cheetah;

import dtv.ui.IUIServicesExecutor;

/**
 * Invokes the provided Runnable in the same thread
 */
public class CheetahUIServicesExecutor implements IUIServicesExecutor {
    /**
     * {@inheritDoc}
     */
    @Override
    public void destroy() {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void init() {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void invoke(Runnable argRunnable, boolean tryImmediately, boolean wait) {
        // Runs on the caller's thread before returning, so tryImmediately and wait change nothing.
        argRunnable.run();
    }
}
