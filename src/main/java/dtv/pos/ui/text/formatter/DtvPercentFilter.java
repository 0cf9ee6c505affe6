/*
 * Adds no behavior of its own: the constructor passes the formatter, decimal format, negative
 * flag, value limits and digit limits straight to DtvDecimalFilter.
 */
package dtv.pos.ui.text.formatter;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * Document Filter for Percent number formatters.
 */
public class DtvPercentFilter extends DtvDecimalFilter {

    public DtvPercentFilter(IDtvFormatter formatter, DecimalFormat argFormat, boolean argAllowNegative,
            BigDecimal argMaximumAllowedValue, BigDecimal argMinimumAllowedValue,
            int argMaxEverIntegerDigits, int argMaxEverFractionDigits) {
        super(formatter, argFormat, argAllowNegative, argMaximumAllowedValue, argMinimumAllowedValue,
                argMaxEverIntegerDigits, argMaxEverFractionDigits);
    }
}
