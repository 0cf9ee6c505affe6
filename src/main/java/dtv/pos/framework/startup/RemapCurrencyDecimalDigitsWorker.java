package dtv.pos.framework.startup;

import dtv.pos.framework.worker.AbstractWorker;

import java.lang.reflect.Field;
import java.util.Currency;

/**
 * A worker that can be used during POS start up to set the default decimal places for the passed in
 * currency id.
 * 
 */
public class RemapCurrencyDecimalDigitsWorker extends AbstractWorker {

    private static final String SCALE_FIELD = "defaultFractionDigits";

    private String currencyId_;

    private int defaultFractionDigits_;

    /**
     * <i>Required.</i> Sets the ISO currency code of the currency to remap the default fraction
     * digits.
     * 
     * @param argCurrencyId the currency id
     */
    public void setCurrencyId(String argCurrencyId) {
        currencyId_ = argCurrencyId;
    }

    /**
     * Defaults to 0 when never set.
     */
    public void setDefaultFractionDigits(int argDefaultFractionDigits) {
        defaultFractionDigits_ = argDefaultFractionDigits;
    }

    @Override
    protected void performWorkImpl()
            throws NoSuchFieldException, SecurityException, IllegalArgumentException,
            IllegalAccessException {
        /*
         * Overwrites the private fraction digits field of the JRE's Currency instance through
         * reflection.
         */
        if (currencyId_.length() == 3) {
            // Runs only for three-letter codes; other lengths are ignored without error, and a
            // null id throws before this point.
            Field field = Currency.class.getDeclaredField(SCALE_FIELD);
            field.setAccessible(true);
            // Currency.getInstance returns the shared instance for the code, so the new digit
            // count applies across the whole JVM.
            field.setInt(Currency.getInstance(currencyId_), defaultFractionDigits_);
            field.setAccessible(false);
        }
    }
}
