package dtv.pos.framework.logging;

import dtv.pos.framework.worker.WorkerAdapter;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public abstract class AbstractLogEventWorker extends WorkerAdapter {

    private String category_;
    private String level_ = Level.INFO.toString();

    /**
     * Sets the category of this logger (often a package-qualified name)
     *
     * @param argCategory
     *            the category of this logger
     */
    public void setCategory(String argCategory) {
        category_ = argCategory;
    }

    /**
     * Sets the name of the level at which messages are logged.
     *
     * @param argLevel
     *            the log level
     */
    public void setLevel(String argLevel) {
        level_ = argLevel;
    }

    /**
     * Returns the category for use in the logger
     *
     * @return a String, the category
     */
    protected String getCategory() {
        return category_;
    }

    /**
     * Returns the configured logging level
     *
     * @return the Level named by the configured level
     */
    protected Level getLevel() {
        // The level is parsed on each call from the stored name; a null or unrecognised name falls
        // back to DEBUG.
        return Level.toLevel(level_);
    }

    /** Returns the throwable to log; none by default. */
    protected Throwable getThrowable() {
        // Subclasses override this to attach an exception and its stack trace.
        return null;
    }

    /**
     * Log a message at the configured level under the configured category.
     *
     * @param argMessage
     *            The message to log.
     */
    protected final void log(Object argMessage) {
        // Passing null logs only the message, with no stack trace.
        log(argMessage, null);
    }

    /**
     * Log a message and exception at the configured level under the
     * configured category.
     *
     * @param argMessage
     *            The message to log.
     * @param argThrowable
     *            The exception to log, including its stack trace.
     */
    protected void log(Object argMessage, Throwable argThrowable) {
        // The logger is looked up per call, so category changes take effect on the next message.
        Logger logger = LogManager.getLogger(getCategory());
        logger.log(getLevel(), argMessage, argThrowable);
    }

}
