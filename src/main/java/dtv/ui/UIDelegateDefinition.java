package dtv.ui;

import dtv.util.ObjectUtils;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class UIDelegateDefinition implements Comparable<UIDelegateDefinition> {

    private static final int UNINITIALIZED = -1;
    private static final Logger logger = LogManager.getLogger(UIDelegateDefinition.class);

    private final String uiClassID_;
    private final String uiDelegateClassName_;
    /**
     * Caching is possible because both fields are final. volatile makes a computed value visible
     * to other threads, and a race only computes the same value twice.
     */
    private volatile int hashCode_ = UNINITIALIZED;

    /**
     * Constructs a new, possibly initialized, <code>UIDelegateDefinition</code>
     * object.
     * 
     * @param uiClassID
     *        (<code>String</code>) Java system-level component class name.
     * @param uiDelegateClassName
     *        (<code>String</code>) associated {@link ComponentUI} implementation
     *        class name.
     */
    public UIDelegateDefinition(String uiClassID, String uiDelegateClassName) {
        if (logger.isDebugEnabled()) {
            logger.debug("Creating " + UIDelegateDefinition.class.getName() + " = [" + uiClassID
                    + "::" + uiDelegateClassName + "].");
        }

        uiClassID_ = uiClassID;
        uiDelegateClassName_ = uiDelegateClassName;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Comparable#compareTo(java.lang.Object)
     */
    @Override
    public int compareTo(UIDelegateDefinition obj) {
        // The argument comes first, so sorting is by descending uiClassID. The delegate class name
        // is ignored, so two unequal definitions with the same ID compare as 0. A null uiClassID
        // throws NullPointerException.
        return obj.uiClassID_.compareTo(uiClassID_);
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof UIDelegateDefinition) {
            UIDelegateDefinition compareObj = (UIDelegateDefinition) obj;
            return (ObjectUtils.equivalent(compareObj.uiClassID_, uiClassID_) && ObjectUtils
                    .equivalent(compareObj.uiDelegateClassName_, uiDelegateClassName_));
        }

        // For anything that is not a UIDelegateDefinition, including null, Object.equals returns
        // false here.
        return super.equals(obj);
    }

    /**
     * Gets the Java system-level component class name.
     * 
     * @return (<code>String</code>) Java system-level component class name.
     */
    public String getUIClassID() {
        return uiClassID_;
    }

    /**
     * Gets the associated {@link ComponentUI} implementation class name.
     * 
     * @return (<code>String</code>) associated {@link ComponentUI} implementation
     *         class name.
     */
    public String getUIDelegateClassName() {
        return uiDelegateClassName_;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // A result of exactly -1 is never cached and is recomputed on each call.
        if (hashCode_ == UNINITIALIZED) {
            // Example: with both fields null this gives 37*17 = 629, then 37*629 = 23273.
            int result = 17;
            result = 37 * result + (uiClassID_ != null ? uiClassID_.hashCode() : 0);
            result = 37 * result
                    + (uiDelegateClassName_ != null ? uiDelegateClassName_.hashCode() : 0);

            hashCode_ = result;
        }

        return hashCode_;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return uiClassID_ + "::" + uiDelegateClassName_;
    }

}
