package dtv.ui;

import dtv.util.ObjectUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;
import javax.swing.plaf.UIResource;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The <code>ComponentPropertySet</code> class contains the predetermined properties and their
 * respective values that are used during the creation of the associated component.
 * 
 */
public class ComponentPropertySet {
    private static final Logger LOG = LogManager.getLogger(ComponentPropertySet.class);

    /**
     * Listeners are never copied by the copy constructor; each instance starts with none.
     */
    private final transient EventListenerList _listeners;

    private final Map<String, Object> _propertyMap;

    private String _name;

    private ComponentID _componentId;

    /**
     * Creates an instance of <code>ComponentPropertySet</code> with an empty set of
     * property values.
     *
     */
    public ComponentPropertySet() {
        this(new StringObjectPair[0]);
    }

    /**
     * Creates an instance of <code>ComponentPropertySet</code> with the same property
     * values copied from the specified <code>ComponentPropertySet</code> instance.
     * 
     * @param propertySet The values to be copied from
     */
    public ComponentPropertySet(ComponentPropertySet propertySet) {
        LOG.debug("Creating {} with values copied from [{}].", ComponentPropertySet.class.getName(), propertySet); //$NON-NLS-1$

        // Only the name and the entries are copied; the component ID and listeners are not. A null
        // argument throws here.
        _name = propertySet.getName();
        _listeners = new EventListenerList();
        _propertyMap = new HashMap<>();

        // The map is still empty, so every copied entry passes the UIResource rule. The change
        // event reaches no listener yet.
        putAll(propertySet);
    }

    /**
     * Creates an instance of <code>ComponentPropertySet</code> with the specified
     * <code>StringObjectPair</code> entries representing the properties and their respective
     * values.
     * 
     * @param propertyValues The values to set as the properties
     */
    public ComponentPropertySet(StringObjectPair[] propertyValues) {
        LOG.debug("Creating {}].", ComponentPropertySet.class.getName()); //$NON-NLS-1$

        _listeners = new EventListenerList();
        _propertyMap = new HashMap<>();

        putAll(propertyValues);
    }

    /**
     * Defines the method to be invoked when a change takes place to the property values of this
     * <code>ComponentPropertySet</code> instance.
     * 
     * @param listener The change event listener
     */
    public void addChangeListener(ChangeListener listener) {
        // Removing first keeps each listener registered at most once, so it gets one event per
        // change.
        _listeners.remove(ChangeListener.class, listener); // remove in case it is already added
        _listeners.add(ChangeListener.class, listener);
    }

    /**
     * Removes all of the property entries from this <code>ComponentPropertySet</code> instance.
     */
    public void clear() {
        // This does not fire a change event.
        _propertyMap.clear();
    }

    /* (non-Javadoc)
     * @see java.lang.Object#equals
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ComponentPropertySet) {
            final ComponentPropertySet compareObj = (ComponentPropertySet) obj;
            // Both arrays are fresh snapshots in HashMap iteration order, which can differ between
            // two maps holding equal entries.
            final StringObjectPair[] values1 = getAll();
            final StringObjectPair[] values2 = compareObj.getAll();

            if (values1.length != values2.length) {
                return false;
            }

            final StringObjectPair[] copyOfValues1 = new StringObjectPair[values1.length];
            final StringObjectPair[] copyOfValues2 = new StringObjectPair[values2.length];

            System.arraycopy(values1, 0, copyOfValues1, 0, values1.length);
            System.arraycopy(values2, 0, copyOfValues2, 0, values2.length);

            // Arranges the entries into a consistent order
            Arrays.sort(copyOfValues1);
            Arrays.sort(copyOfValues2);

            for (int i = 0; i < copyOfValues1.length; i++) {
                // After sorting, entries are compared pairwise by position; equal sizes were
                // already checked above.
                if (!ObjectUtils.equivalent(copyOfValues1[i], copyOfValues2[i])) {
                    return false;
                }
            }
            return true;
        }
        // A value that is not a ComponentPropertySet, including null, is never equal here.
        return super.equals(obj);
    }

    /** 
     * Returns the value associated with the specified property.
     * 
     * @param property The property name
     * 
     * @return the value
     */
    public Object get(Object property) {
        Object value = _propertyMap.get(property);
        LOG.debug("Returning [{}] for property [{}].", value, property); //$NON-NLS-1$

        return value;
    }

    /**
     * Returns all of the property/value pairs that exist within this <code>ComponentPropertySet</code>.
     * 
     * @return the values
     */
    public StringObjectPair[] getAll() {
        Set<Map.Entry<String, Object>> entrySet = _propertyMap.entrySet();
        // Builds a new array on each call in HashMap iteration order. The order is unspecified and
        // may change as entries are added.
        final StringObjectPair[] values = new StringObjectPair[entrySet.size()];

        int i = 0;
        for (Map.Entry<String, Object> e : entrySet) {
            values[i++] = new StringObjectPair(e.getKey(), e.getValue());
        }

        // The supplier form builds the listing only when debug logging is enabled.
        LOG.debug(() -> {
            StringBuffer sb = new StringBuffer("Returning values:\n");
            for (StringObjectPair value : values) {
                sb.append("   " + value);
            }
            return sb.toString();
        });

        return values;
    }

    /**
     * Returns the <code>java.lang.Boolean</code> value associated with the specified property.
     * 
     * @param property The property name
     * 
     * @return the value
     */
    public boolean getBoolean(Object property) {
        Object value = get(property);
        // Missing, null or non-Boolean values all read as false.
        return (value instanceof Boolean) ? ((Boolean) value).booleanValue() : false;
    }

    /**
     * Returns the <code>javax.swing.border.Border</code> value associated with the
     * specified property.
     * 
     * @param property The property name
     * 
     * @return the value
     */
    public Border getBorder(Object property) {
        // A missing key gives null; a value of another type throws ClassCastException.
        return (Border) get(property);
    }

    /**
     * Returns the <code>java.awt.Color</code> value associated with the specified property.
     * 
     * @param property The property name
     * 
     * @return the value
     */
    public Color getColor(Object property) {
        return (Color) get(property);
    }

    /**
     * Returns the property set's component ID.
     * 
     * @return the ID
     */
    public ComponentID getComponentId() {
        return _componentId;
    }

    /**
     * Returns the <code>java.awt.Dimension</code> value associated with the specified property.
     * 
     * @param property The property name
     * 
     * @return the value
     */
    public Dimension getDimension(Object property) {
        return (Dimension) get(property);
    }

    /**
     * Returns the <code>java.awt.Insets</code> value associated with the specified property.
     * 
     * @param property The property name
     * 
     * @return the value
     */
    public Insets getInsets(Object property) {
        return (Insets) get(property);
    }

    /**
     * Returns the <code>java.lang.Integer</code> value associated with the specified property.
     *
     * @param property The property name
     * 
     * @return the value
     */
    public int getInt(Object property) {
        Object value = get(property);
        // Missing or non-Integer values read as 0. A stored Long of 5 still gives 0 here.
        return (value instanceof Integer) ? ((Integer) value).intValue() : 0;
    }

    /**
     * Returns the <code>java.lang.Long</code> value associated with the specified property.
     *
     * @param property The property name
     * 
     * @return the value
     */
    public long getLong(Object property) {
        Object value = get(property);
        // Only Long values count, so a stored Integer of 5 reads as 0.
        return (value instanceof Long) ? ((Long) value).longValue() : 0;
    }

    /**
     * Returns this <code>ComponentPropertySet</code> property set's name.
     * 
     * @return the name
     */
    public String getName() {
        return _name;
    }

    /**
     * Returns the <code>dtv.ui.RelativePosition</code> value associated with the specified
     * property.
     * 
     * @param property The property name
     * 
     * @return the value
     */
    public RelativePosition getPosition(Object property) {
        RelativePosition position = (RelativePosition) get(property);
        // A missing or null value gives RelativePosition.DEFAULT rather than null. A value of
        // another type still throws ClassCastException.
        return (position != null) ? position : RelativePosition.DEFAULT;
    }

    /**
     * Returns the <code>dtv.ui.IRenderer</code> value associated with the specified
     * property.
     * 
     * @param property The property name
     * 
     * @return the value
     */
    public IRenderer getRenderer(Object property) {
        IRenderer renderer = (IRenderer) get(property);
        // Falls back to IRenderer.NULL_RENDERER, so callers need no null check.
        return (renderer != null) ? renderer : IRenderer.NULL_RENDERER;
    }

    /**
     * Returns the <code>java.lang.String</code> value associated with the specified
     * property.
     * 
     * @param property The property name
     * 
     * @return the value
     */
    public String getString(Object property) {
        return (String) get(property);
    }

    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // A constant keeps equal sets at equal hashes, but it puts every set in one hash bucket.
        // With assertions enabled, this call throws AssertionError instead.
        assert false : "hashCode not designed";

        // Any arbitrary constant will do
        return 42;
    }

    /**
     * Returns whether or not the paint determines if the background is in an opaque state.
     * 
     * @return the background state
     */
    public boolean isOpaque() {
        // A missing "opaque" key reads as not opaque.
        return getBoolean("opaque"); //$NON-NLS-1$
    }

    /**
     * Modifies the property entries within this <code>ComponentPropertySet</code> based on
     * the specified entry.  This will insert the entry, as a new entry, into the property set if
     * the entry does not already exist.  Otherwise, the previous (existing) entry will be updated
     * with the value contained in the specified entry.
     * 
     * @param propertyValue The value to set for the property
     * 
     * @return <code>true</code> if the value was replaceable
     */
    public boolean put(StringObjectPair propertyValue) {
        final boolean replaceValue = putImpl(propertyValue);
        // Listeners hear of every accepted put, even one that stores a value equal to the existing
        // one. Rejected puts fire nothing.
        if (replaceValue) {
            fireChange();
        }

        return replaceValue;
    }

    /**
     * Adds all of the property entries in the specified <code>ComponentPropertySet</code>
     * instance to this instance.  This method will do nothing if the argument is <code>null</code>. 
     * This is a <code>java.util.Map</code> method emulator: it is used to allow
     * <code>{@link dtv.ui.ComponentPropertySet}</code> methods to mimic those in the
     * <code>java.util.Map</code> interface.
     * 
     * @param propertySet The property set to copy values from
     */
    public void putAll(ComponentPropertySet propertySet) {
        if (propertySet != null) {
            putAll(propertySet.getAll());
        }
    }

    /**
     * Adds all of the property entries in the specified <code>StringObjectPair[]</code> value
     * to this instance.  This method will do nothing if the argument is <code>null</code>. This is
     * a <code>java.util.Map</code> method emulator: it is used to allow
     * <code>{@link dtv.ui.ComponentPropertySet}</code> methods to mimic those in the
     * <code>java.util.Map</code> interface.
     * 
     * @param propertyValues The values to set
     */
    public void putAll(StringObjectPair[] propertyValues) {
        boolean propertyUpdated = false;

        if (propertyValues != null) {
            for (StringObjectPair propertyValue : propertyValues) {
                // The compound |= always evaluates putImpl, so every entry is applied. A
                // short-circuit || would stop after the first accepted entry.
                propertyUpdated |= putImpl(propertyValue);
            }
        }

        // One change event covers the whole batch, and it fires only if at least one entry was
        // accepted.
        if (propertyUpdated) {
            fireChange();
        }
    }

    /**
     * Removes the method to be invoked when a change takes place to the property values of
     * this <code>ComponentPropertySet</code> instance.
     * 
     * @param listener The previously defined listener for change events
     */
    public void removeChangeListener(ChangeListener listener) {
        _listeners.remove(ChangeListener.class, listener);
    }

    /**
     * Defines the ID for the property entries within this <code>ComponentPropertySet</code> instance.
     * 
     * @param argComponentId The unique ID to set for this set of properties
     */
    public void setComponentId(ComponentID argComponentId) {
        _componentId = argComponentId;
    }

    /**
     * Defines the ID for the property entries within this <code>ComponentPropertySet</code> instance. 
     * If the ID is <code>null</code> then the current ID is removed.
     * 
     * @param argComponentId The unique ID to set for this set of properties
     */
    public void setComponentId(String argComponentId) {
        // Null clears the ID; any other string is wrapped in a new ComponentID.
        _componentId = (argComponentId == null) ? null : new ComponentID(argComponentId);
    }

    /**
     * Sets the unique name of this <code>ComponentPropertySet</code> instance.
     * 
     * @param argName The unique name to set for this instance
     */
    public void setName(String argName) {
        _name = argName;
    }

    /**
     * Sets whether or not the paint determines if the background is in an opaque state.
     * 
     * @param opaque <code>true</code> to set the opaque state
     */
    public void setOpaque(boolean opaque) {
        put(new StringObjectPair("opaque", Boolean.valueOf(opaque)));//$NON-NLS-1$
    }

    /**
     * Returns how many property entries exist within this <code>{@link dtv.ui.ComponentPropertySet}</code>
     * instance.  This is a <code>java.util.Map</code> method emulator: it is used to allow
     * <code>{@link dtv.ui.ComponentPropertySet}</code> methods to mimic those in the <code>java.util.Map</code>
     * interface.
     * 
     * @return the number of entries
     */
    public int size() {
        return _propertyMap.size();
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString
     */
    @Override
    public String toString() {
        final StringObjectPair[] propertyValues = getAll();
        final StringBuffer sb = new StringBuffer("Component Property Set:\n");

        for (StringObjectPair propertyValue : propertyValues) {
            sb.append("   "); //$NON-NLS-1$
            sb.append(propertyValue);
            sb.append("\n"); //$NON-NLS-1$
        }
        return sb.toString();
    }

    private void fireChange() {
        final ChangeListener[] changeListeners = _listeners.getListeners(ChangeListener.class);

        if (changeListeners != null) {
            for (ChangeListener changeListener : changeListeners) {
                // Listeners run synchronously on the caller's thread, each with its own event. One
                // that throws stops the rest from being notified.
                changeListener.stateChanged(new ChangeEvent(this));
            }
        }
    }

    /**
     * Rule: a UIResource value never replaces an existing non-null value that is not a UIResource,
     * so explicitly set values win over look-and-feel defaults. For example, with a plain Color
     * stored, a ColorUIResource is rejected, but a plain Color replaces a stored ColorUIResource.
     */
    private boolean isOldValueReplaceable(StringObjectPair newPropertyValue) {
        // A null pair throws NullPointerException here, so arrays passed to putAll must not
        // contain null.
        final Object newValue = newPropertyValue.getValue();

        if (!(newValue instanceof UIResource)) {
            // If the new value is not a UI resource, then
            // we just go ahead and replace whatever is
            // already there.
            return true;
        }

        // Otherwise, check whether an old property entry already exists.
        final Object property = newPropertyValue.getKey();

        // An absent key and a key mapped to null both accept any value.
        if (!_propertyMap.containsKey(property)) {
            return true;
        }

        final Object oldValue = _propertyMap.get(property);

        // Only replace the old value if it is null or an UIResource.

        if (oldValue == null || oldValue instanceof UIResource) {
            return true;
        } else {
            return false;
        }
    }

    private boolean putImpl(StringObjectPair propertyValue) {
        final boolean replaceValue = isOldValueReplaceable(propertyValue);

        if (replaceValue) {
            LOG.debug("Adding/Updating property [{}] with new value [{}].", propertyValue.getKey(), propertyValue.getValue()); //$NON-NLS-1$
            // Keys are cast to String, so a pair with a non-String key throws ClassCastException.
            _propertyMap.put(propertyValue.getKey(), propertyValue.getValue());
        } else {
            LOG.debug("New value [{}] for property [{}] was rejected.", propertyValue.getValue(), propertyValue.getKey()); //$NON-NLS-1$
        }

        return replaceValue;
    }
}
