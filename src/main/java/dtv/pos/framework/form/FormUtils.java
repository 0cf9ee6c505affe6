package dtv.pos.framework.form;

import dtv.pos.iframework.form.IEnumValueWrapper;
import dtv.pos.iframework.form.IValueWrapperFactory;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Helpers that convert form values between wrapped and actual forms, keeping the original
 * collection type where that type can be created.
 */
public final class FormUtils {
    /**
     * Instantiates a new collection of the Object Type being passed in.
     * 
     * @param values object whose collection type is to be instantiated
     * @return a new, empty collection of the same type as the input parameter,
     *         or an ArrayList if that type cannot be instantiated
     */
    public static Collection<Object> createInstance(Collection<?> values) {
        // use what comes in or arraylist
        Collection retVal = null;

        // A type with no public no-arg constructor falls through to the copy constructor, then to
        // ArrayList. A null argument also ends up as an ArrayList.
        try {
            // try the no-arg constructor of the class
            retVal = (Collection) values.getClass().newInstance();
        }
        catch (Exception ex) {
            try {
                // try a copy constructor taking the same class
                Constructor<? extends Collection> c = values.getClass().getConstructor(
                        values.getClass());
                retVal = c.newInstance(values);
            }
            catch (Exception ex2) {
                // fall back to an ArrayList
                retVal = new ArrayList<Object>();
            }
        }
        finally {
            // The copy constructor copies the source elements, so this clear is what keeps the
            // result empty; the source collection is left untouched.
            retVal.clear();
        }

        return retVal;
    }

    /**
     * If the provided factory is not null and value is a collection, unwarps
     * the contents of the collection. If the provided factory is not null and
     * value is not a collection, it will unwrap it. If the provided factory is
     * null, or the value is not an {@link IEnumValueWrapper} then it will be
     * returned without an unwrap.
     * 
     * @param wrapperFactory
     *            If null, returns the value.
     * @param value
     *            Value to unwrap. Can be a collection.
     * @return The unwrapped value, or collection which could of been wrapped.
     */
    public static Object unwrapValue(IValueWrapperFactory wrapperFactory, Object value) {
        Object actualValue = value;

        // Unwrapping happens only when a factory is given, even though the factory itself is not
        // called here.
        if (wrapperFactory != null) {
            if (value instanceof Collection) {
                // unwrap all items in collection
                Collection<?> origValues = (Collection<?>) value;
                // If the new collection is a Set, items whose unwrapped values are equal collapse
                // into one entry.
                Collection<Object> unwrappedValues = createInstance(origValues);
                Object item;
                for (Object origValue : origValues) {
                    item = origValue;
                    if (item instanceof IEnumValueWrapper) {
                        item = ((IEnumValueWrapper) item).getActualValue();
                    }
                    unwrappedValues.add(item);
                }

                actualValue = unwrappedValues;
            }
            else if (value instanceof IEnumValueWrapper) {
                // unwrap the value
                actualValue = ((IEnumValueWrapper) value).getActualValue();
            }
        }

        return actualValue;
    }

    /**
     * If the provided factory is not null and value is a collection, wraps the
     * contents of the collection using the factory. If the provided factory is
     * not null and value is not a collection, it will wrap it. If the provided
     * factory is null, or the value already is an {@link IEnumValueWrapper} then
     * it will be returned without a wrap.
     * 
     * @param wrapperFactory
     *            Factory used to wrap the value. If null, returns the value.
     * @param value
     *            Value to wrap. Can be a collection.
     * @return The wrapped value, or collection which could of been wrapped.
     */
    public static Object wrapValue(IValueWrapperFactory wrapperFactory, Object value) {
        Object wrappedValue = value;

        if (wrapperFactory != null) {
            if (value instanceof Collection) {
                // wrap all items in collection
                Collection<?> origValues = (Collection<?>) value;
                Collection<Object> wrappedValues = createInstance(origValues);
                for (Object origValue : origValues) {
                    // Items that are already wrappers are added as they are, so wrapping twice
                    // never nests wrappers and mixed collections come out uniformly wrapped.
                    wrappedValues.add(origValue instanceof IEnumValueWrapper ? origValue
                            : wrapperFactory.wrapValue(origValue));
                }

                wrappedValue = wrappedValues;
            }
            else if (! (value instanceof IEnumValueWrapper)) {
                // wrap the value
                wrappedValue = wrapperFactory.wrapValue(value);
            }
        }

        return wrappedValue;
    }

    private FormUtils() {
        // Defeat instantiation
    }
}
