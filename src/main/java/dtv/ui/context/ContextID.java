/*
 * Names a UI context by a string and bases equality, hashing and ordering solely on that name.
 */
package dtv.ui.context;

import dtv.util.StringUtils;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ContextID implements Comparable<ContextID> {

    /** Logger for this class. */
    private static final Logger logger_ = LogManager.getLogger(ContextID.class);
    private static final int UNINITIALIZED = -1;

    /* Instance attributes */
    private final String idName_;
    private volatile int hashCode_ = UNINITIALIZED;

    /**
     * Constructs an instance of {@link ContextID}.
     * 
     * @param idName The ContextID name.
     */
    public ContextID(String idName) {
        if (logger_.isDebugEnabled()) {
            logger_.debug("Creating " + ContextID.class.getName() + "[" + idName + "].");
        }
        idName_ = StringUtils.nonNull(idName);
    }

    /**
     * The argument's name is compared to this one, so the order is descending by name: for ids "A"
     * and "B", comparing "A" to "B" yields "B".compareTo("A"), which is positive, so "A" sorts
     * after "B".
     */
    @Override
    public int compareTo(ContextID obj) {
        return obj.idName_.compareTo(idName_);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ContextID) {
            return ((ContextID) obj).idName_.equals(idName_);
        }
        // Any object that is not a ContextID falls back to identity and so is never equal to this
        // id.
        return super.equals(obj);
    }

    /**
     * Gets the name.
     * 
     * @return The name.
     */
    public String getIDName() {
        return idName_;
    }

    public String getName() {
        return idName_;
    }

    @Override
    public int hashCode() {
        // Computed lazily from the name's String hash, which keeps it consistent with equals; -1
        // is the unset marker.
        if (hashCode_ == UNINITIALIZED) {
            hashCode_ = idName_.hashCode();
        }
        return hashCode_;
    }

    @Override
    public String toString() {
        return idName_;
    }
}
