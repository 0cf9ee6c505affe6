package dtv.pos.framework.form;

import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;
import dtv.pos.iframework.form.ICardinality;
import dtv.pos.iframework.form.IEditModel;
import dtv.pos.iframework.form.IEditModelField;
import dtv.pos.iframework.form.IEnumValueWrapper;
import dtv.pos.iframework.form.IValueWrapperFactory;
import dtv.util.ObjectUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

/**
 * An edit model whose fields are bean properties of the model itself: a field named "userName" is
 * read with <code>getUserName()</code> and written with <code>setUserName(...)</code>. Subclasses add
 * their fields in their constructor and then call {@link #initializeFieldState()}.
 */
public class BasicEditModel implements IEditModel {

    /** Creates the texts of the models. */
    protected static final FormattableFactory FF = FormattableFactory.getInstance();

    private final IFormattable _modelTitle;
    private final IFormattable _modelDescription;
    private final Map<String, EditModelField<?>> _fields = new LinkedHashMap<>();
    private final Map<String, Object> _initialValues = new HashMap<>();
    private final Set<String> _requiredFields = new HashSet<>();

    /**
     * Creates a model without title and description.
     */
    public BasicEditModel() {
        this(null, null);
    }

    /**
     * Creates a model.
     *
     * @param argModelTitle its title
     * @param argModelDescription its description
     */
    public BasicEditModel(IFormattable argModelTitle, IFormattable argModelDescription) {
        _modelTitle = argModelTitle;
        _modelDescription = argModelDescription;
    }

    /**
     * Adds an editable, optional field.
     *
     * @param argName the name of the field (a bean property of the model)
     * @param argType the type of its value
     */
    protected void addField(String argName, Class<?> argType) {
        addField(EditModelField.makeFieldDefUnsafe(this, argName, argType, EditModelField.ATTR_EDITABLE, null,
                ICardinality.OPTIONAL, null, null, null, null));
    }

    /**
     * Adds a field.
     *
     * @param argField the definition of the field
     */
    protected void addField(EditModelField<?> argField) {
        _fields.put(argField.getName(), argField);
    }

    /**
     * Sets the fields to their first values and records them as unchanged.
     */
    protected void initializeFieldState() {
        initializeFieldValues();
        commitChanges();
    }

    /**
     * Sets the fields that have a default value to it; subclasses set their own first values.
     */
    protected void initializeFieldValues() {
        for (EditModelField<?> field : _fields.values()) {
            if (field.getDefaultValue() != null) {
                setValue(field.getName(), field.getDefaultValue());
            }
        }
    }

    /** {@inheritDoc} The current values become the unchanged ones. */
    @Override
    public void commitChanges() {
        _initialValues.clear();
        for (String key : _fields.keySet()) {
            _initialValues.put(key, getValue(key));
        }
    }

    @Override
    public Class<?> getDataType(String argFieldKey) {
        EditModelField<?> field = _fields.get(argFieldKey);
        return (field == null) ? null : field.getDataType();
    }

    @Override
    public List<?> getEnumeratedPossibleValues(String argFieldKey) {
        EditModelField<?> field = _fields.get(argFieldKey);
        return (field == null) ? new ArrayList<>() : field.getEnumeratedPossibleValues();
    }

    @Override
    public IEditModelField<?> getFieldDef(String argFieldKey) {
        return _fields.get(argFieldKey);
    }

    @Override
    public List<String> getFieldKeys() {
        return new ArrayList<>(_fields.keySet());
    }

    @Override
    public IFormattable getModelDescription() {
        return _modelDescription;
    }

    @Override
    public IFormattable getModelTitle() {
        return _modelTitle;
    }

    /** {@inheritDoc} Read with the getter of the bean property. */
    @Override
    public Object getValue(String argFieldKey) {
        Optional<Method> getter = ObjectUtils.getGetter(getClass(), argFieldKey);
        if (!getter.isPresent()) {
            throw new IllegalArgumentException(getClass().getName() + " has no readable field " + argFieldKey);
        }
        try {
            return getter.get().invoke(this);
        }
        catch (ReflectiveOperationException ex) {
            throw new IllegalStateException("cannot read field " + argFieldKey + " of " + getClass().getName(), ex);
        }
    }

    /**
     * {@inheritDoc} Written with the setter of the bean property; a wrapped value is unwrapped and
     * the value converted to the field's type.
     */
    @Override
    public void setValue(String argFieldKey, Object argValue) {
        Object value = (argValue instanceof IEnumValueWrapper) ? ((IEnumValueWrapper) argValue).getActualValue()
                : argValue;
        Class<?> type = getDataType(argFieldKey);
        Method setter = findSetter(argFieldKey, type);
        try {
            setter.invoke(this, ObjectUtils.cast(value, setter.getParameterTypes()[0]));
        }
        catch (ReflectiveOperationException ex) {
            throw new IllegalStateException("cannot write field " + argFieldKey + " of " + getClass().getName(), ex);
        }
    }

    @Override
    public IValueWrapperFactory getValueWrapper(String argFieldKey) {
        EditModelField<?> field = _fields.get(argFieldKey);
        return (field == null) ? null : field.getValueWrapper();
    }

    @Override
    public boolean hasFieldChanged(String argFieldKey) {
        return !Objects.equals(_initialValues.get(argFieldKey), getValue(argFieldKey));
    }

    /** {@inheritDoc} Fields of the model are available. */
    @Override
    public boolean isAvailable(String argFieldKey) {
        return _fields.containsKey(argFieldKey);
    }

    @Override
    public boolean isReadOnly(String argFieldKey) {
        EditModelField<?> field = _fields.get(argFieldKey);
        return (field == null) || field.isReadOnly();
    }

    @Override
    public boolean isRequired(String argFieldKey) {
        EditModelField<?> field = _fields.get(argFieldKey);
        return _requiredFields.contains(argFieldKey) || ((field != null) && field.getCardinality().isRequired());
    }

    @Override
    public void makeRequired(String argFieldKey) {
        _requiredFields.add(argFieldKey);
    }

    private Method findSetter(String argFieldKey, Class<?> argType) {
        String name = "set" + Character.toUpperCase(argFieldKey.charAt(0)) + argFieldKey.substring(1);
        Method candidate = null;
        for (Method method : getClass().getMethods()) {
            if (method.getName().equals(name) && (method.getParameterCount() == 1)) {
                if ((argType != null) && method.getParameterTypes()[0].isAssignableFrom(argType)) {
                    return method;
                }
                candidate = method;
            }
        }
        if (candidate == null) {
            throw new IllegalArgumentException(getClass().getName() + " has no writable field " + argFieldKey);
        }
        return candidate;
    }
}
