package dtv.pos.framework.location;

import dtv.pos.iframework.form.IValueWrapperFactory;

/**
 * The factory used to create value wrappers for state combo boxes.
 */
public class StateWrapperFactory implements IValueWrapperFactory {
    /** The country code whose states are wrapped */
    private String _countryCode;

    /**
     * Constructor takes a country code to specify whose states will be wrapped.
     *
     * @param argCountryCode
     *            a String holding the country code.
     */
    public StateWrapperFactory(String argCountryCode) {
        _countryCode = argCountryCode;
    }

    /**
     * Gets the countryCode attribute of the StateWrapperFactory object
     *
     * @return The countryCode value
     */
    public String getCountryCode() {
        return _countryCode;
    }

    /**
     * Sets the countryCode attribute of the StateWrapperFactory object
     *
     * @param argCountryCode
     *            The new countryCode value
     */
    public void setCountryCode(String argCountryCode) {
        _countryCode = argCountryCode;
    }

    /**
     * Wraps the object in an instance of StateValueWrapper for the configured
     * country code.
     *
     * @param argObject
     *            the object to be wrapped.
     * @return a StateValueWrapper containing the object.
     */
    @Override
    public Object wrapValue(Object argObject) {
        // The wrapper takes the country code current at call time, so setCountryCode affects only
        // wrappers made afterwards.
        StateValueWrapper wrapper = new StateValueWrapper(_countryCode);
        // The value is set after construction, so every wrapper shares this factory's country code
        // but holds its own value.
        wrapper.setActualValue(argObject);
        return wrapper;
    }
}
