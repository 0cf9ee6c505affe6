package dtv.pos.framework.form;

import dtv.pos.iframework.form.IEnumValueWrapper;
import dtv.pos.iframework.form.IValueWrapperFactory;

/**
 * Wraps the values of a field in instances of an {@link IEnumValueWrapper} class, which control how
 * the values are shown and compared.
 */
public final class ValueWrapperFactory implements IValueWrapperFactory {

    private final Class<? extends IEnumValueWrapper> _wrapperClass;

    private ValueWrapperFactory(Class<? extends IEnumValueWrapper> argWrapperClass) {
        _wrapperClass = argWrapperClass;
    }

    /**
     * Creates a factory wrapping values in instances of a class.
     *
     * @param argWrapperClass the class (needs a constructor without arguments)
     * @return the factory
     */
    public static IValueWrapperFactory makeWrapperFactory(Class<? extends IEnumValueWrapper> argWrapperClass) {
        return new ValueWrapperFactory(argWrapperClass);
    }

    /**
     * {@inheritDoc} A value that is wrapped already is returned as it is.
     */
    @Override
    public Object wrapValue(Object argValue) {
        if (_wrapperClass.isInstance(argValue)) {
            return argValue;
        }
        try {
            IEnumValueWrapper wrapper = _wrapperClass.getDeclaredConstructor().newInstance();
            wrapper.setActualValue(argValue);
            return wrapper;
        }
        catch (ReflectiveOperationException ex) {
            throw new IllegalStateException("cannot create value wrapper " + _wrapperClass.getName(), ex);
        }
    }

    @Override
    public String toString() {
        return "ValueWrapperFactory[" + _wrapperClass.getName() + "]";
    }
}
