package dtv.pos.framework.location;

import dtv.data2.access.DaoUtils;
import dtv.pos.iframework.form.IEnumValueWrapper;
import dtv.xst.dao.loc.IRetailLocation;

/**
 * Just a wrapper for RetailLocation DAOs so they can display properly in enums.
 */

public class RetailLocationEnumValueWrapper implements IEnumValueWrapper {

    /**
     * Stays null until setActualValue is called, so toString returns null before then.
     */
    private String toString_ = null;

    private IRetailLocation value_ = null;

    /**
     * @param argOther object we are comparing against.
     * @return true if this wrapper is equivalent to argOther.
     */
    @Override
    public boolean equals(Object argOther) {
        if (argOther == this) {
            return true;
        }
        if (argOther == null) {
            return (this.value_ == null);
        }
        if (argOther instanceof IRetailLocation) {
            IRetailLocation other = (IRetailLocation) argOther;
            return DaoUtils.equivalent(other, this.value_);
        }
        if (!(argOther instanceof RetailLocationEnumValueWrapper)) {
            return false;
        }
        RetailLocationEnumValueWrapper other = (RetailLocationEnumValueWrapper) argOther;
        return DaoUtils.equivalent(other.value_, this.value_);
    }

    /**
     * Get the retail location that was set, or null.
     * 
     * @return the wrapped retail location.
     */
    @Override
    public Object getActualValue() {
        return value_;
    }

    /**
     * @return an integer code implementing Object.hashcode.
     */
    @Override
    public int hashCode() {
        // Hashes by object id, in line with DaoUtils equivalence on the wrapped DAO.
        if (this.value_ == null) {
            return 0;
        }
        return ((Object) this.value_.getObjectId()).hashCode();
    }

    /**
     * Set the actual value of the form value.
     * 
     * @param newValue the retail location to wrap, or null.
     */
    @Override
    public void setActualValue(Object newValue) {
        this.value_ = (IRetailLocation) newValue;

        if (this.value_ == null) {
            this.toString_ = "";
        } else {
            StringBuffer sb = new StringBuffer();
            sb.append(this.value_.getStoreNbr());
            if (value_.getDescription() != null) {
                sb.append(" - ");
                sb.append(this.value_.getDescription());
            }
            this.toString_ = sb.toString();
        }
    }

    /**
     * @return Returns a string representation of the wrapper.
     */
    @Override
    public String toString() {
        return this.toString_;
    }
}
