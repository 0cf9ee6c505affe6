/*
 * Extends the shared formatter for numeric fields by working out integer and fraction digit limits
 * and building a decimal document filter from them. The limits come from the setParameter or
 * setParameters calls, or else from the format pattern. In every case they are capped by the
 * subclass's absolute maximums. getDocumentFilter settles the limits, applies them to the
 * subclass's DecimalFormat and caches the filter the subclass builds. Parameters are therefore
 * expected to be set before the filter is first requested, or after uninstall clears it.
 */
package dtv.pos.ui.text.formatter;

import dtv.i18n.IFormatter;
import dtv.pos.ui.text.IEditFormatterParams;
import dtv.util.config.ConfigUtils;

import java.text.DecimalFormat;
import java.util.Properties;

import javax.swing.text.DocumentFilter;

public abstract class AbstractNumberFormatter extends DtvDefaultFormatter {
    private static final long serialVersionUID = 1L;
    
    @Deprecated
    public static final String ALLOW_NEGATIVE = "allowNegative";
    
    public static final String MAX_INTEGER_DIGITS = "maximumIntegerDigits";

    public static final String MAX_FRACTIONAL_DIGITS = "maximumFractionalDigits";

    protected boolean allowNegative_ = false;
    
    private DocumentFilter documentFilter_;
    /**
     * These initializers call the abstract maximums while the superclass is still being
     * constructed, before any subclass constructor body runs, so those methods must not depend on
     * subclass instance fields.
     */
    private int maxIntDigits_ = getMaxEverIntegerDigits();
    private int maxFractionalDigits_ = getMaxEverFractionalDigits();

    /**
     * These flags record an explicit override, so that getDocumentFilter keeps the configured
     * limit instead of taking the pattern's limit.
     */
    private boolean maxIntAssigned_ = false; 
    private boolean maxFractAssigned_ = false; 

    public AbstractNumberFormatter(IFormatter formatter, String formatPattern) {
        super(formatter, formatPattern);
        setAllowsInvalid(false);
        setCommitsOnValidEdit(true);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public DocumentFilter getDocumentFilter() {
        // The filter is built once and reused, so digit or sign changes made after this point have
        // no effect until uninstall drops the cache.
        if (documentFilter_ == null) {
            DecimalFormat format = getFormat();
            format.applyPattern(getFormatPattern().toString());
            
            // if not overridden as a param, then take the pattern's limits, up to a reasonable max
            if (!maxIntAssigned_) {
                // For example, if the format allows 2 fraction digits and the absolute maximum is
                // 5, the fraction limit becomes 2. A pattern that allows more than the maximum is
                // cut back to the maximum.
                maxIntDigits_ = Math.min(
                    format.getMaximumIntegerDigits(), getMaxEverIntegerDigits());
            }
            if (!maxFractAssigned_) {
                maxFractionalDigits_ = Math.min(
                    format.getMaximumFractionDigits(), getMaxEverFractionalDigits());
            }
            
            // The limits have been settled by this point, so the overrides write the final values
            // back into the same format instance that the subclass's filter receives.
            format = setNumberFormatOverrides(format);
            
            documentFilter_ = getDocumentFilter(format);
        }
        return documentFilter_;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setParameter(String argName, Object argValue) {
        if (ALLOW_NEGATIVE.equals(argName)) {
            allowNegative_ = ConfigUtils.toBoolean(argValue);
        } else if (MAX_INTEGER_DIGITS.equals(argName)) {
            // Integer.MIN_VALUE is the fallback passed to toInt. A result equal to it leaves both
            // the limit and its override flag unchanged.
            int value = ConfigUtils.toInt(argValue, Integer.MIN_VALUE);
            if (value != Integer.MIN_VALUE) {
                // A configured value of 20 with an absolute maximum of 12 is stored as 12.
                maxIntDigits_ = Math.min(value, getMaxEverIntegerDigits());
                maxIntAssigned_ = true;
            }
        } else if (MAX_FRACTIONAL_DIGITS.equals(argName)) {
            int value = ConfigUtils.toInt(argValue, Integer.MIN_VALUE);
            if (value != Integer.MIN_VALUE) {
                maxFractionalDigits_ = Math.min(value, getMaxEverFractionalDigits());
                maxFractAssigned_ = true;
            }
        } else {
            super.setParameter(argName, argValue);
        }
    }
    
    @Override
    public void setParameters(IEditFormatterParams argParameters) {
        super.setParameters(argParameters);

        // When no value is given, allowNegative_ is reset to false. A missing digit limit, by
        // contrast, keeps whatever value and flag were already set.
        allowNegative_ = 
            (argParameters.getAllowNegative() != null) ? argParameters.getAllowNegative() : false;
        if (argParameters.getMaximumIntegerDigits() != null) {
            maxIntAssigned_ = true;
            maxIntDigits_ = argParameters.getMaximumIntegerDigits();
        }
        if (argParameters.getMaximumFractionalDigits() != null) {
            maxFractAssigned_ = true;
            maxFractionalDigits_ = argParameters.getMaximumFractionalDigits();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setParameters(Properties argProperties) {
        setBooleanProperty(ALLOW_NEGATIVE,argProperties);
        setIntegerProperty(MAX_INTEGER_DIGITS,argProperties);
        setIntegerProperty(MAX_FRACTIONAL_DIGITS,argProperties);
        // The superclass handles its own properties only after this class's three keys.
        super.setParameters(argProperties);
    }

    @Override
    public void uninstall() {
        // Clearing the cache makes the next getDocumentFilter call recompute the limits from the
        // current parameters.
        documentFilter_ = null;
        super.uninstall();
    }
    
    protected abstract DocumentFilter getDocumentFilter(DecimalFormat format);

    protected abstract DecimalFormat getFormat();

    protected abstract int getMaxEverFractionalDigits();

    protected abstract int getMaxEverIntegerDigits();

    /**
     * Gets maxFractionalDigits_
     * 
     * @return the maxFractionalDigits_
     */
    protected final int getMaxFractionalDigits() {
        return maxFractionalDigits_;
    }

    /**
     * Gets maxIntDigits_
     *
     * @return the maxIntDigits_
     */
    protected final int getMaxIntegerDigits() {
        return maxIntDigits_;
    }

    /**
     * Subclasses may override this to adjust the format further. The instance passed in is the one
     * returned.
     */
    protected DecimalFormat setNumberFormatOverrides(DecimalFormat argFormat) {
        
        // Apply max integer and fraction digits overrides.
        argFormat.setMaximumIntegerDigits(maxIntDigits_);
        argFormat.setMaximumFractionDigits(maxFractionalDigits_);

        return argFormat;
    }
}
