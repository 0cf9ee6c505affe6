package dtv.pos.framework.location;

import dtv.i18n.OutputContextType;
import dtv.pos.iframework.form.IEnumValueWrapper;

import java.util.Objects;

/**
 * Wraps a state (province, territory) of a country for a combo box: the value is the state code,
 * which is also what is shown.
 */
public class StateValueWrapper implements IEnumValueWrapper {

    private final String _countryCode;
    private String _stateCode;

    /**
     * Creates a wrapper for the states of a country.
     *
     * @param argCountryCode the country
     */
    public StateValueWrapper(String argCountryCode) {
        _countryCode = argCountryCode;
    }

    /** @return the country whose state is wrapped */
    public String getCountryCode() {
        return _countryCode;
    }

    /** {@inheritDoc} The state code. */
    @Override
    public Object getActualValue() {
        return _stateCode;
    }

    /** {@inheritDoc} Takes a state code (trimmed, upper case). */
    @Override
    public void setActualValue(Object argValue) {
        _stateCode = (argValue == null) ? null : argValue.toString().trim().toUpperCase();
    }

    @Override
    public boolean equals(Object argOther) {
        if (argOther == this) {
            return true;
        }
        if (argOther instanceof String) {
            return ((String) argOther).trim().equalsIgnoreCase(_stateCode);
        }
        return (argOther instanceof StateValueWrapper) && Objects.equals(_stateCode, ((StateValueWrapper) argOther)._stateCode)
                && Objects.equals(_countryCode, ((StateValueWrapper) argOther)._countryCode);
    }

    @Override
    public int hashCode() {
        return Objects.hash(_countryCode, _stateCode);
    }

    @Override
    public String toString() {
        return toString(OutputContextType.VIEW);
    }

    @Override
    public String toString(OutputContextType argOutputContextType) {
        return (_stateCode == null) ? "" : _stateCode;
    }
}
