package dtv.pos.framework.form;

import dtv.data2.access.IDataModel;
import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;
import dtv.pos.iframework.form.ICardinality;
import dtv.pos.iframework.form.IDaoEditModel;
import dtv.pos.iframework.form.IEditModelField;
import dtv.pos.iframework.form.IValueWrapperFactory;
import dtv.pos.iframework.form.mapping.IEditModelKey;
import dtv.util.ObjectUtils;

import java.beans.Introspector;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * An edit model over data objects: each property with a getter and a setter on a data object is
 * a field. Changes are kept in the model until {@link #commitChanges()} writes them to the data
 * objects; {@link #revertChanges()} drops them.
 */
public class DaoEditModel implements IDaoEditModel {

    /** How a field is read and written on its data object. */
    private static final class Property {
        private final IDataModel _dao;
        private final Method _getter;
        private final Method _setter;
        private final EditModelField<?> _field;

        private Property(IDataModel argDao, Method argGetter, Method argSetter, EditModelField<?> argField) {
            _dao = argDao;
            _getter = argGetter;
            _setter = argSetter;
            _field = argField;
        }
    }

    private final IEditModelKey _key;
    private final boolean _new;
    private final Map<String, Property> _properties = new LinkedHashMap<>();
    private final Map<String, Object> _changes = new HashMap<>();
    private final Set<String> _requiredFields = new HashSet<>();

    /**
     * Creates the model of data objects; a property found on several objects is taken from the
     * first.
     *
     * @param argKey the kind of edit model (the UI context it is for)
     * @param argDaos the data objects
     * @param argNew true if the data objects are new (not stored yet)
     */
    public DaoEditModel(IEditModelKey argKey, IDataModel[] argDaos, boolean argNew) {
        _key = argKey;
        _new = argNew;
        for (IDataModel dao : argDaos) {
            if (dao != null) {
                addProperties(dao);
            }
        }
    }

    private void addProperties(IDataModel argDao) {
        for (Method getter : argDao.getClass().getMethods()) {
            String name = getter.getName();
            String property;
            if (name.startsWith("get") && (name.length() > 3)) {
                property = Introspector.decapitalize(name.substring(3));
            }
            else if (name.startsWith("is") && (name.length() > 2) && (getter.getReturnType() == boolean.class)) {
                property = Introspector.decapitalize(name.substring(2));
            }
            else {
                continue;
            }
            if ((getter.getParameterCount() != 0) || _properties.containsKey(property)) {
                continue;
            }
            Method setter = findSetter(argDao, property, getter.getReturnType());
            if (setter != null) {
                EditModelField<?> field = EditModelField.makeFieldDefUnsafe(this, property, getter.getReturnType(),
                        EditModelField.ATTR_EDITABLE, null, ICardinality.OPTIONAL, null, null, null, null);
                _properties.put(property, new Property(argDao, getter, setter, field));
            }
        }
    }

    private static Method findSetter(IDataModel argDao, String argProperty, Class<?> argType) {
        String name = "set" + Character.toUpperCase(argProperty.charAt(0)) + argProperty.substring(1);
        try {
            return argDao.getClass().getMethod(name, argType);
        }
        catch (NoSuchMethodException ex) {
            return null;
        }
    }

    /** @return the kind of edit model */
    public IEditModelKey getKey() {
        return _key;
    }

    /** @return true if the data objects are new */
    public boolean isNew() {
        return _new;
    }

    /** {@inheritDoc} The changes are written to the data objects. */
    @Override
    public void commitChanges() {
        for (Map.Entry<String, Object> change : _changes.entrySet()) {
            Property property = _properties.get(change.getKey());
            try {
                property._setter.invoke(property._dao, change.getValue());
            }
            catch (ReflectiveOperationException ex) {
                throw new IllegalStateException("cannot write field " + change.getKey(), ex);
            }
        }
        _changes.clear();
    }

    /** {@inheritDoc} The changes are dropped. */
    @Override
    public void revertChanges() {
        _changes.clear();
    }

    @Override
    public Class<?> getDataType(String argFieldKey) {
        Property property = _properties.get(argFieldKey);
        return (property == null) ? null : property._getter.getReturnType();
    }

    @Override
    public List<?> getEnumeratedPossibleValues(String argFieldKey) {
        Property property = _properties.get(argFieldKey);
        return (property == null) ? new ArrayList<>() : property._field.getEnumeratedPossibleValues();
    }

    @Override
    public IEditModelField<?> getFieldDef(String argFieldKey) {
        Property property = _properties.get(argFieldKey);
        return (property == null) ? null : property._field;
    }

    @Override
    public List<String> getFieldKeys() {
        return new ArrayList<>(_properties.keySet());
    }

    /** {@inheritDoc} The name of the kind of edit model. */
    @Override
    public IFormattable getModelDescription() {
        return FormattableFactory.getInstance().getLiteral(String.valueOf(_key));
    }

    /** {@inheritDoc} The name of the kind of edit model. */
    @Override
    public IFormattable getModelTitle() {
        return FormattableFactory.getInstance().getLiteral(String.valueOf(_key));
    }

    /** {@inheritDoc} The changed value, else the data object's. */
    @Override
    public Object getValue(String argFieldKey) {
        if (_changes.containsKey(argFieldKey)) {
            return _changes.get(argFieldKey);
        }
        Property property = _properties.get(argFieldKey);
        if (property == null) {
            throw new IllegalArgumentException("no field " + argFieldKey + " in edit model " + _key);
        }
        try {
            return property._getter.invoke(property._dao);
        }
        catch (ReflectiveOperationException ex) {
            throw new IllegalStateException("cannot read field " + argFieldKey, ex);
        }
    }

    /** {@inheritDoc} The value is kept until the changes are committed. */
    @Override
    public void setValue(String argFieldKey, Object argValue) {
        Property property = _properties.get(argFieldKey);
        if (property == null) {
            throw new IllegalArgumentException("no field " + argFieldKey + " in edit model " + _key);
        }
        _changes.put(argFieldKey, ObjectUtils.cast(argValue, property._getter.getReturnType()));
    }

    @Override
    public IValueWrapperFactory getValueWrapper(String argFieldKey) {
        Property property = _properties.get(argFieldKey);
        return (property == null) ? null : property._field.getValueWrapper();
    }

    @Override
    public boolean hasFieldChanged(String argFieldKey) {
        return _changes.containsKey(argFieldKey);
    }

    @Override
    public boolean isAvailable(String argFieldKey) {
        return _properties.containsKey(argFieldKey);
    }

    @Override
    public boolean isReadOnly(String argFieldKey) {
        return !_properties.containsKey(argFieldKey);
    }

    @Override
    public boolean isRequired(String argFieldKey) {
        return _requiredFields.contains(argFieldKey);
    }

    @Override
    public void makeRequired(String argFieldKey) {
        _requiredFields.add(argFieldKey);
    }
}
