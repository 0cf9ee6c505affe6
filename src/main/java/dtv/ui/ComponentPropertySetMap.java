package dtv.ui;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The <code>ComponentPropertySetMap</code> class contains a mapping of one or more sets of properties. 
 * Each set of properties contains their names and the actual values that can be used in the creation 
 * of their respective component.
 *
 * @see ComponentPropertySet
 */
public class ComponentPropertySetMap {
    private static final Logger logger = LogManager.getLogger(ComponentPropertySetMap.class);

    private final Map<ComponentID, ComponentPropertySet> idToPropertySetMap_;

    /**
     * Creates an empty instance of <code>ComponentPropertySetMap</code>.
     */
    public ComponentPropertySetMap() {
        if (logger.isDebugEnabled()) {
            logger.debug("Creating " + ComponentPropertySetMap.class.getName() + ".");
        }

        this.idToPropertySetMap_ = new HashMap<>();
    }

    /**
     * Removes all of the sets of properties from this <code>ComponentPropertySetMap</code> instance.
     */
    public void clear() {
        idToPropertySetMap_.clear();
    }

    /**
     * Removes all of the set of properties associated with the specified <code>ComponentID</code> 
     * instance from this <code>ComponentPropertySetMap</code> instance.<br>
     * 
     * @param id The component ID
     */
    public void clear(ComponentID id) {
        // Empties the set for this ID but keeps the ID itself. An unknown ID is added with an
        // empty set.
        getPropertySetInternal(id).clear();
    }

    /**
     * Returns the value associated with the <code>ComponentID</code> and the specified property.
     * 
     * @param id The component ID
     * @param property The property name
     * 
     * @return the value, if it exists
     */
    public Object get(ComponentID id, Object property) {
        // Looking up an unknown ID adds an empty set for it, so reads grow the map.
        return getPropertySetInternal(id).get(property);
    }

    /**
     * Returns the set of <code>ComponentID</code>s that exist in this <code>ComponentPropertySetMap</code>
     * instance.
     * 
     * @return the component IDs
     */
    public ComponentID[] getIDs() {
        final Set<ComponentID> idSet = idToPropertySetMap_.keySet();
        // The array is a snapshot whose order follows HashMap iteration and is unspecified.
        return idSet.toArray(new ComponentID[0]);
    }

    /**
     * Returns a copy of the set of properties associated with the specified <code>ComponentID</code>.
     * 
     * @param id The component ID
     * 
     * @return the property set
     */
    public ComponentPropertySet getPropertySet(ComponentID id) {
        // Returns a copy, so entries put into it or listeners added to it never reach the map. The
        // copy carries no component ID.
        return new ComponentPropertySet(getPropertySetInternal(id));
    }

    /**
     * Modifies the set of property entries within this <code>ComponentPropertySetMap</code>
     * instance based on the property name and value.
     *
     * @param id The component ID
     * @param propertyValue The value to set for the property
     * 
     * @return <code>true</code> if the value was replaceable
     * 
     * @see ComponentPropertySet#put(StringObjectPair)
     */
    public boolean put(ComponentID id, StringObjectPair propertyValue) {
        return getPropertySetInternal(id).put(propertyValue);
    }

    /**
     * Adds all of the property entries in the specified <code>ComponentPropertySet</code>
     * instance to this instance.  This method will do nothing if the argument is <code>null</code>.
     * This is a <code>java.util.Map</code> method emulator. It is used to allow
     * <code>ComponentPropertySet</code> methods to mimic those in the <code>java.util.Map</code>
     * interface.
     * 
     * @param id The Component ID
     * @param propertySet The property set to insert into this component ID's map
     * 
     * @see ComponentPropertySet#putAll(ComponentPropertySet)
     */
    public void putPropertySet(ComponentID id, ComponentPropertySet propertySet) {
        if (propertySet != null) {
            final ComponentPropertySet propertySetInternal = getPropertySetInternal(id);

            // The first non-null name wins; later sets only add entries. Entries still follow the
            // UIResource rule, so a UIResource value cannot overwrite a plain value already
            // stored.
            if (propertySetInternal.getName() == null) {
                propertySetInternal.setName(propertySet.getName());
            }

            propertySetInternal.putAll(propertySet);
        }
    }

    /**
     * Returns the number of <code>ComponentID</code>s that exist within this <code>ComponentPropertySetMap</code>.
     * 
     * @return the number of component IDs
     */
    public int size() {
        // Counts every ID touched through get, put, clear(id) or size(id), not only IDs that hold
        // entries. For example, on an empty map size(idA) returns 0, and size() then returns 1.
        return idToPropertySetMap_.size();
    }

    /**
     * Returns the number of property entries that exist within this <code>ComponentPropertySetMap</code>
     * instance.
     * 
     * @param id The Component ID
     * 
     * @return the number of entries
     * @see ComponentPropertySet#size()
     */
    public int size(ComponentID id) {
        return getPropertySetInternal(id).size();
    }

    /**
     * Creates and stores an empty set on first access, so callers never get null. A null ID is
     * accepted as a HashMap key.
     */
    private ComponentPropertySet getPropertySetInternal(ComponentID id) {
        ComponentPropertySet propertySet = idToPropertySetMap_.get(id);

        if (propertySet == null) {
            if (logger.isDebugEnabled()) {
                logger.debug("No property set mapped for ID = [" + id + "].  Creating a new one.");
            }

            propertySet = new ComponentPropertySet();
            idToPropertySetMap_.put(id, propertySet);
        }

        return propertySet;
    }
}
