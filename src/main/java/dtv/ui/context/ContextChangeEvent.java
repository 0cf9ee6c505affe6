package dtv.ui.context;

import java.util.EventObject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The context change event is fired after the current context has been changed.
 *
 */
public class ContextChangeEvent extends EventObject {

    private static final long serialVersionUID = 1L;
    private static final Logger logger_ = LogManager.getLogger(ContextChangeEvent.class);

    /* Instance attributes */
    private final Context oldContext_;
    private final Context newContext_;

    /**
     * Constructs an instance of {@link ContextChangeEvent}.
     * 
     * @param argSource A reference to the source.
     * @param argOldContext A reference to the old context.
     * @param argNewContext A reference to the new context.
     */
    public ContextChangeEvent(Object argSource, Context argOldContext,
            Context argNewContext) {
        // EventObject rejects a null source with IllegalArgumentException.
        super(argSource);
        // The old context may be null on the first change. Old and new are the same when
        // ContextManager replays the current context to a newly added listener.
        oldContext_ = argOldContext;
        newContext_ = argNewContext;

        // The guard avoids building the message string when debug logging is off.
        if (logger_.isDebugEnabled()) {
            logger_.debug("Creating a new context change event: source = [" + argSource
                    + "]; old context = [" + argOldContext + "]; new context = ["
                    + argNewContext + "]");
        }
    }

    /**
     * Gets the value of newContext.
     * 
     * @return the value of newContext.
     */
    public Context getNewContext() {
        return newContext_;
    }

    /**
     * Gets the value of oldContext.
     * 
     * @return the value of oldContext.
     */
    public Context getOldContext() {
        return oldContext_;
    }

    @Override
    public String toString() {
        return ContextChangeEvent.class.getName() + ": source = [" + getSource()
                + "]; old context = [" + oldContext_ + "]; new context = ["
                + newContext_ + "]";
    }

}
