/*
 * Logs the message a subclass supplies, with any throwable, at the configured level and category
 * whenever the worker runs.
 */
package dtv.pos.framework.logging;

public abstract class AbstractSimpleLogEventWorker extends AbstractLogEventWorker {

    protected abstract Object getLogMessage();

    /** {@inheritDoc} */
    @Override
    protected final void performWorkImpl() throws Exception {
        // getThrowable returns null unless a subclass overrides it, so by default no stack trace
        // is logged.
        log(getLogMessage(), getThrowable());
    }

}
