package dtv.pos.framework.form;

import dtv.i18n.OutputContextType;
import dtv.pos.iframework.form.IEnumValueWrapper;
import dtv.xst.dao.com.ICodeValue;

import java.util.Objects;

/**
 * Wraps a code value of a field: the field's value is the code, the description is shown.
 */
public class CodeEnumValueWrapper implements IEnumValueWrapper {

    private String _code;
    private String _description;

    /** {@inheritDoc} The code. */
    @Override
    public Object getActualValue() {
        return _code;
    }

    /**
     * {@inheritDoc} Takes a code value, or a code.
     */
    @Override
    public void setActualValue(Object argValue) {
        if (argValue instanceof ICodeValue) {
            _code = ((ICodeValue) argValue).getCode();
            _description = ((ICodeValue) argValue).getDescription();
        }
        else if (argValue == null) {
            _code = null;
            _description = null;
        }
        else {
            _code = argValue.toString();
            _description = null;
        }
    }

    @Override
    public boolean equals(Object argOther) {
        if (argOther == this) {
            return true;
        }
        if (argOther instanceof String) {
            return argOther.equals(_code);
        }
        return (argOther instanceof CodeEnumValueWrapper) && Objects.equals(_code, ((CodeEnumValueWrapper) argOther)._code);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(_code);
    }

    @Override
    public String toString() {
        return toString(OutputContextType.VIEW);
    }

    /** {@inheritDoc} The description, or the code if there is none. */
    @Override
    public String toString(OutputContextType argOutputContextType) {
        if (_description != null) {
            return _description;
        }
        return (_code == null) ? "" : _code;
    }
}
