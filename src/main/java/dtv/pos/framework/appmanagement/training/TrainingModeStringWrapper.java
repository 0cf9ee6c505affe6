package dtv.pos.framework.appmanagement.training;

import dtv.i18n.OutputContextType;
import dtv.pos.iframework.form.IEnumValueWrapper;
import dtv.util.ObjectUtils;

/**
 * Implements IEnumValueWrapper for {@link AssistanceTypes}.
 *
 */
public class TrainingModeStringWrapper implements IEnumValueWrapper {

    @Override
    public boolean equals(Object argOther) {
        // A null argument matches a wrapper with no type. A String matches when it equals the
        // type's name exactly, case included.
        if (argOther == this) {
            return true;
        }
        if (argOther == null) {
            return atype_ == null;
        }
        if (argOther instanceof String) {
            return atype_ != null && argOther.equals(atype_.getName());
        }
        if (!(argOther instanceof TrainingModeStringWrapper)) {
            return false;
        }

        TrainingModeStringWrapper other = (TrainingModeStringWrapper) argOther;
        return ObjectUtils.equivalent(other.atype_, atype_);
    }

    /**
     * Get the name of this {@link AssistanceTypes}
     *
     * @return a {@link String}, the name.
     * @see dtv.pos.iframework.form.IEnumValueWrapper#getActualValue()
     */
    @Override
    public Object getActualValue() {
        if (atype_ == null) {
            return null;
        }
        return atype_.getName();
    }

    @Override
    public int hashCode() {
        if (atype_ == null) {
            return 0;
        } else {
            return atype_.hashCode();
        }
    }

    /**
     * Set this {@link AssistanceTypes} based on its name {@link String} or the enum directly.
     *
     * @param newValue a {@link String} or {@link AssistanceTypes}.
     * @see dtv.pos.iframework.form.IEnumValueWrapper#setActualValue(java.lang.Object)
     */
    @Override
    public void setActualValue(Object newValue) {
        // Strings go through AssistanceTypes.forName, so an unknown name leaves the wrapper empty.
        // Any other non-null type throws IllegalArgumentException.
        if (newValue instanceof String) {
            atype_ = AssistanceTypes.forName((String) newValue);
        } else if (newValue instanceof AssistanceTypes) {
            atype_ = (AssistanceTypes) newValue;
        } else if (newValue != null) {
            throw new IllegalArgumentException("" + newValue);
        } else {
            atype_ = null;
        }
    }

    @Override
    public String toString() {
        return toString(OutputContextType.VIEW);
    }

    @Override
    public String toString(OutputContextType argOutputContextType) {
        // Returns empty text when no type is set.
        return (atype_ == null) ? "" : atype_.toString(argOutputContextType);
    }

    private AssistanceTypes atype_;

}
