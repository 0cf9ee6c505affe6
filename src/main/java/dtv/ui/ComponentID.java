package dtv.ui;

import dtv.util.StringUtils;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The <code>ComponentID</code> class is a general purpose component identifier (i.e., the
 * unique name that identifies the component).  For example, this may be used to uniquely identify
 * a combo box component that displays a list of available currency options.
 * 
 * This class is immutable.
 *
 */
public class ComponentID implements Comparable<ComponentID> {
    private static final int UNINITIALIZED = -1;

    private static final Logger logger_ = LogManager.getLogger(ComponentID.class);

    private final String idName_;

    /**
     * Lazily cached hash, where -1 marks "not yet computed". Racing threads each store the same
     * value, since it derives only from the final name.
     */
    private volatile int hashCode_ = UNINITIALIZED;

    /**
     * Creates an instance of <code>ComponentID</code> with the specified 
     * <code>idName</code> value. A <code>null</code> name is stored as an empty string.
     *
     * @param idName The component's ID name
     */
    public ComponentID(String idName) {
        if (logger_.isDebugEnabled()) {
            logger_.debug("Creating " + ComponentID.class.getName() + "[" + idName + "].");
        }

        this.idName_ = StringUtils.nonNull(idName);
    }

    /* (non-Javadoc)
     * @see java.lang.Comparable#compareTo
     */
    @Override
    public int compareTo(ComponentID obj) {
        return obj.idName_.compareTo(this.idName_);
    }

    /* (non-Javadoc)
     * @see java.lang.Object#equals
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ComponentID) {
            return ((ComponentID) obj).idName_.equals(this.idName_);
        }

        // Any other type, including null, is unequal here, because Object.equals is identity and
        // this is a ComponentID.
        return super.equals(obj);
    }

    /**
     * Returns the unique ID name of this <code>ComponentID</code> instance.
     * 
     * @return The unique ID name.
     */
    public String getIDName() {
        return idName_;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#hashCode
     */
    @Override
    public int hashCode() {
        if (hashCode_ == UNINITIALIZED) {
            // A name whose hash is exactly -1 is recomputed on each call. The result is still
            // correct.
            hashCode_ = idName_.hashCode();
        }
        return hashCode_;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString
     */
    @Override
    public String toString() {
        return idName_;
    }
}
