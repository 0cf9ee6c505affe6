package dtv.pos.framework.form;

import dtv.i18n.IFormattable;
import dtv.pos.iframework.form.ICardinality;
import dtv.pos.iframework.form.IEditModel;
import dtv.pos.iframework.form.IEditModelField;
import dtv.pos.iframework.form.IEnumLoader;
import dtv.pos.iframework.form.IValueWrapperFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The definition of a field of an edit model: its name and type, whether it can be edited and
 * must be filled, the values it can take and how they are wrapped for display.
 *
 * @param <T> the type of the field's value
 */
public class EditModelField<T> implements IEditModelField<T> {

    /** Attribute: the field can be read only. */
    public static final int ATTR_READ_ONLY = 1;
    /** Attribute: the field can be edited. */
    public static final int ATTR_EDITABLE = 2;

    private final IEditModel _model;
    private final String _name;
    private final Class<T> _dataType;
    private final int _attributes;
    private final IFormattable _description;
    private final ICardinality _cardinality;
    private final List<?> _enumeratedValues;
    private final IEnumLoader _enumLoader;
    private final IValueWrapperFactory _valueWrapper;
    private final Object _defaultValue;

    /**
     * Creates a field definition.
     *
     * @param argModel the model the field belongs to
     * @param argName the name of the field (the bean property of the model)
     * @param argDataType the type of its value
     * @param argAttributes {@link #ATTR_READ_ONLY} or {@link #ATTR_EDITABLE}
     * @param argDescription the description shown, or null
     * @param argCardinality whether a value is required
     * @param argEnumeratedValues the values the field can take, or null for any
     * @param argEnumLoader loads the values the field can take, or null
     * @param argValueWrapper wraps the values for display, or null
     * @param argDefaultValue the value the field starts with, or null
     */
    public EditModelField(IEditModel argModel, String argName, Class<T> argDataType, int argAttributes,
            IFormattable argDescription, ICardinality argCardinality, List<?> argEnumeratedValues,
            IEnumLoader argEnumLoader, IValueWrapperFactory argValueWrapper, Object argDefaultValue) {
        _model = argModel;
        _name = argName;
        _dataType = argDataType;
        _attributes = argAttributes;
        _description = argDescription;
        _cardinality = (argCardinality == null) ? ICardinality.OPTIONAL : argCardinality;
        _enumeratedValues = argEnumeratedValues;
        _enumLoader = argEnumLoader;
        _valueWrapper = (argValueWrapper != null) ? argValueWrapper
                : ((argEnumLoader != null) ? argEnumLoader.getWrapperFactory() : null);
        _defaultValue = argDefaultValue;
    }

    /**
     * Creates a field definition without checking that the type arguments agree.
     *
     * @see #EditModelField(IEditModel, String, Class, int, IFormattable, ICardinality, List, IEnumLoader,
     *      IValueWrapperFactory, Object)
     * @return the field definition
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static EditModelField<?> makeFieldDefUnsafe(IEditModel argModel, String argName, Class argDataType,
            int argAttributes, IFormattable argDescription, ICardinality argCardinality, List<?> argEnumeratedValues,
            IEnumLoader argEnumLoader, IValueWrapperFactory argValueWrapper, Object argDefaultValue) {
        return new EditModelField(argModel, argName, argDataType, argAttributes, argDescription, argCardinality,
                argEnumeratedValues, argEnumLoader, argValueWrapper, argDefaultValue);
    }

    /** @return the model the field belongs to */
    public IEditModel getModel() {
        return _model;
    }

    /** @return the name of the field */
    public String getName() {
        return _name;
    }

    @Override
    public Class<?> getDataType() {
        return _dataType;
    }

    @Override
    public IValueWrapperFactory getValueWrapper() {
        return _valueWrapper;
    }

    /** @return true if the field cannot be edited */
    public boolean isReadOnly() {
        return (_attributes & ATTR_EDITABLE) == 0;
    }

    /** @return the description shown, or null */
    public IFormattable getDescription() {
        return _description;
    }

    /** @return whether a value is required */
    public ICardinality getCardinality() {
        return _cardinality;
    }

    /** @return the values the field can take, wrapped for display; empty for any value */
    public List<?> getEnumeratedPossibleValues() {
        List<?> values = _enumeratedValues;
        if ((values == null) && (_enumLoader != null)) {
            values = _enumLoader.getValues();
        }
        if (values == null) {
            return Collections.emptyList();
        }
        if (_valueWrapper == null) {
            return values;
        }
        List<Object> wrapped = new ArrayList<>(values.size());
        for (Object value : values) {
            wrapped.add(_valueWrapper.wrapValue(value));
        }
        return wrapped;
    }

    /** @return the value the field starts with, or null */
    public Object getDefaultValue() {
        return _defaultValue;
    }

    @Override
    public String toString() {
        return "EditModelField[" + _name + ": " + (_dataType == null ? "?" : _dataType.getSimpleName()) + "]";
    }
}
