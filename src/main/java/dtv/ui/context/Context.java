/*
 * Holds one UI context: a ContextID naming it, a map of per-component property sets, and an
 * optional menu key. Identity rests on the ContextID alone, so two contexts with the same id are
 * equal and hash alike whatever properties or menu key they carry.
 */
package dtv.ui.context;

import dtv.ui.ComponentID;
import dtv.ui.ComponentPropertySet;
import dtv.ui.ComponentPropertySetMap;
import dtv.ui.StringObjectPair;
import dtv.util.ObjectUtils;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class Context {

    /** Logger for this class. */
    private static final Logger logger_ = LogManager.getLogger(Context.class);
    private static final int UNINITIALIZED = -1;

    /* Instance attributes */
    private final ContextID id_;
    private final ComponentPropertySetMap propertySetMap_;
    private String menuKey_;
    /**
     * Cached hash of id_, with -1 marking it unset; it is volatile so other threads see a written
     * value, and a race only recomputes the same number.
     */
    private volatile int hashCode_ = UNINITIALIZED;

    /**
     * Constructs an instance of {@link Context}.
     * 
     * @param id A reference to an {@link ContextID} instance.
     */
    public Context(ContextID id) {
        if (logger_.isDebugEnabled()) {
            logger_.debug("Creating " + Context.class.getName() + "[" + id + "].");
        }
        id_ = id;
        propertySetMap_ = new ComponentPropertySetMap();
    }

    /**
     * Compares ids only, so the property map and menu key never affect equality.
     */
    @Override
    public boolean equals(Object argObj) {
        if (argObj instanceof Context) {
            return ObjectUtils.equivalent(id_, ((Context) argObj).id_);
        }
        return false;
    }

    /**
     * Gets the value of id.
     * 
     * @return the value of id.
     */
    public ContextID getContextID() {
        return id_;
    }

    public String getMenuKey() {
        return menuKey_;
    }

    public String getName() {
        return id_.getName();
    }

    public ComponentPropertySet getPropertySet(ComponentID componentID) {
        return propertySetMap_.getPropertySet(componentID);
    }

    @Override
    public int hashCode() {
        if (hashCode_ == UNINITIALIZED) {
            hashCode_ = id_.hashCode();
        }
        return hashCode_;
    }

    /**
     * Adds one property value for the given component, returning whatever the property-set map
     * reports.
     */
    public boolean put(ComponentID componentID, StringObjectPair propertyValue) {
        return propertySetMap_.put(componentID, propertyValue);
    }

    public void putPropertySet(ComponentID componentID, ComponentPropertySet propertySet) {
        propertySetMap_.putPropertySet(componentID, propertySet);
    }

    public void setMenuKey(String argMenuKey) {
        menuKey_ = argMenuKey;
    }

    @Override
    public String toString() {
        return id_.toString();
    }
}
