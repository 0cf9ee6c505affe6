/*
 * Moves values between an edit model and plain strings and objects, using a registry that maps
 * class names to no-arg select method names. On the read path,
 * determineStringableObjectFromEditModel reduces an enumerated field's value through its
 * registered method, getFieldValue turns that into a string, and getFieldValues gathers the
 * changed fields. On the write path, setFieldValue checks the field, then converts the value by
 * matching it against the enumerated possible values or through translateValue. Any path that
 * reaches getRegisteredMethodName needs setMethodRegistry to have been called first, since the
 * registry is never initialised here.
 */
package dtv.pos.framework.form;

import dtv.pos.iframework.form.IEditModel;
import dtv.pos.iframework.form.IEnumValueWrapper;
import dtv.util.ObjectUtils;
import dtv.util.StringUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The default field handler class.
 */
public class DefaultFieldHandler implements IFormFieldHandler {

    private static final Logger _logger = LogManager.getLogger(DefaultFieldHandler.class);

    /**
     * <i>_methodRegistry</i> Select method names keyed by class name
     */
    private Map<String, String> _methodRegistry;

    /**
     * Creates a new DefaultFieldHandler
     */
    private DefaultFieldHandler() {
    }

    /**
     * Returns the raw value unless the field has enumerated possible values and the value is not a
     * String. In that case a list is cut down to its first element and then replaced by the result
     * of the registered method. Example: a value of [x, y] whose class is registered to getId
     * yields x.getId().
     */
    @Override
    public Object determineStringableObjectFromEditModel(IEditModel argIEditModel, String argResourceKey) {
        Object value = argIEditModel.getValue(argResourceKey);

        if (value == null) {
            return null;
        }

        List<?> possibleVals = argIEditModel.getEnumeratedPossibleValues(argResourceKey);
        if (possibleVals != null && !possibleVals.isEmpty() && !(value instanceof String)) {
            if (value instanceof List<?>) {
                // An empty list or a null first element makes the whole result null.
                value = ((List<?>) value).isEmpty() ? null : ((List<?>) value).get(0);
                if (value == null) {
                    return null;
                }
            }

            Class<?> clazz = value.getClass();
            String methodName = getRegisteredMethodName(clazz);
            if (!StringUtils.isEmpty(methodName)) {
                try {
                    // invoke the registered no-arg method on the value
                    Method m = clazz.getMethod(methodName);
                    value = m.invoke(value);
                }
                catch (Exception ex) {
                    // After a failed invocation, the unconverted value is still returned.
                    _logger.warn("Unable to invoke method " + methodName + " on class "
                            + clazz.getName() + ", this will likely lead to a failure during playback");
                }
            }
        }

        return value;
    }

    @Override
    public String getFieldValue(IEditModel argEditModel, String argFieldKey) {
        Object value = determineStringableObjectFromEditModel(argEditModel, argFieldKey);
        // Keeps null as null rather than producing the string "null".
        if (value == null) {
            return null;
        }

        return value.toString();
    }

    @Override
    public Map<String, String> getFieldValues(IEditModel argEditModel) throws Exception {
        Map<String, String> values = new LinkedHashMap<String, String>();

        // Only changed fields are included, in getFieldKeys order, which the LinkedHashMap
        // preserves; a changed field whose value is null maps to null.
        for (String fieldKey : argEditModel.getFieldKeys()) {
            if (argEditModel.hasFieldChanged(fieldKey)) {
                String value = getFieldValue(argEditModel, fieldKey);
                values.put(fieldKey, value);
            }
        }

        return values;
    }

    /**
     * <p>
     * Getter for the field <code>_methodRegistry</code>.
     * </p>
     *
     * @return a {@link java.util.Map} object.
     */
    public Map<String, String> getMethodRegistry() {
        return _methodRegistry;
    }

    @Override
    public void setFieldValue(IEditModel argEditModel, String argFieldKey, Object argFieldValue)
            throws Exception {
        // An unavailable field is rejected only for a value whose string form is non-empty, so
        // null or "" falls through to the read-only check.
        if (!argEditModel.isAvailable(argFieldKey)
                && argFieldValue != null
                && !StringUtils.isEmpty(argFieldValue.toString())) {
            throw new Exception("Field [" + argFieldKey + "] is not available on edit model");
        }

        if (argEditModel.isReadOnly(argFieldKey)) {
            throw new Exception("Edit model field [" + argFieldKey + "] is read-only");
        }

        Class<?> dataType = argEditModel.getDataType(argFieldKey);
        Object fieldValue = argFieldValue;

        // Conversion runs only when the value is not already an instance of the field's type.
        // Example: an Integer field given "5" with no registered match goes through translateValue
        // and becomes stringToValue("5", Integer.class).
        if ((argFieldValue != null) && !dataType.isAssignableFrom(argFieldValue.getClass())) {
            if (dataType == String.class) {
                fieldValue = String.valueOf(argFieldValue);
            }
            else {
                Object complexVal = getComplexValue(argEditModel, argFieldKey, argFieldValue);
                if (complexVal != null) {
                    fieldValue = complexVal;
                }

                // Runs even after a successful match; a matched value that already fits the type
                // passes through unchanged.
                fieldValue = translateValue(fieldValue, dataType);
            }
        }

        argEditModel.setValue(argFieldKey, fieldValue);
    }

    /**
     * <p>
     * Setter for the field <code>_methodRegistry</code>.
     * </p>
     *
     * @param argRegistry a {@link java.util.Map} object.
     */
    public void setMethodRegistry(Map<String, String> argRegistry) {
        _methodRegistry = argRegistry;
    }

    /**
     * Returns the class of the first non-null (unwrapped) value in the list.
     */
    private Class<?> getComplexFieldClass(List<?> argValues) {
        // Yields null for a null list, an empty list or all-null entries, and getComplexValue then
        // skips matching.
        Class<?> result = null;

        if (argValues != null) {
            for (Object o : argValues) {
                Object listObject = unwrapValue(o);
                if (listObject != null) {
                    result = listObject.getClass();
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Takes the class of the first non-null possible value. It matches the runtime value against
     * the unwrapped possible values through that class's registered method, and returns null when
     * no class or no method is found.
     */
    private Object getComplexValue(IEditModel argEditModel, String argFieldKey,
                                   Object argRuntimeValue) throws Exception {
        Object result = null;

        List<?> possibleVals = argEditModel.getEnumeratedPossibleValues(argFieldKey);
        Class<?> clazz = getComplexFieldClass(possibleVals);

        if (clazz != null) {
            String methodName = getRegisteredMethodName(clazz);
            if (!StringUtils.isEmpty(methodName)) {
                result = ObjectUtils.getMatchingValue(argRuntimeValue, unwrapValues(possibleVals),
                        methodName, 1);
            }
            else {
                _logger.warn("No select method registered for class [" + clazz + "], field ["
                        + argFieldKey + "]... "
                        + "if this causes problems during testing, add this class to SelectMethod.properties");
            }
        }

        return result;
    }

    private String getRegisteredMethodName(Class<?> argClass) {
        String result = null;

        // Scans in the map's iteration order and takes the first key whose class is the given
        // class or one of its supertypes. If overlapping entries are present, such as a class and
        // its subclass, the winner depends on that order.
        for (String key : _methodRegistry.keySet()) {
            try {
                Class<?> registered = Class.forName(key);
                if (registered.equals(argClass) || registered.isAssignableFrom(argClass)) {
                    result = _methodRegistry.get(key);
                    break;
                }
            }
            catch (ClassNotFoundException ex) {
                // Keys that cannot be loaded are skipped, and the scan continues.
                _logger.warn("Invalid type name configured in select method registry: " + key);
            }
        }

        return result;
    }

    private Object translateValue(Object argValue, Class<?> argDataType) {
        Object result;

        // Collection types get the value wrapped in a one-element ArrayList whatever its element
        // type, e.g. "A" becomes ["A"].
        if (Collection.class.isAssignableFrom(argDataType)) {
            Collection<Object> list = new ArrayList<Object>();
            list.add(argValue);
            result = list;
        }
        else if (!argDataType.isAssignableFrom(argValue.getClass())) {
            // Any other type that does not fit is parsed from the value's string form.
            result = ObjectUtils.stringToValue(String.valueOf(argValue), argDataType);
        }
        else {
            result = argValue;
        }

        return result;
    }

    private Object unwrapValue(Object argO) {
        // Replaces an IEnumValueWrapper with its actual value and leaves other objects as they
        // are.
        return (argO instanceof IEnumValueWrapper) ? ((IEnumValueWrapper) argO).getActualValue()
                : argO;
    }

    private List<Object> unwrapValues(List<?> argValues) {
        // Builds a new list of the same size and order as the input.
        List<Object> results = new ArrayList<Object>();
        for (Object o : argValues) {
            results.add(unwrapValue(o));
        }

        return results;
    }

}
