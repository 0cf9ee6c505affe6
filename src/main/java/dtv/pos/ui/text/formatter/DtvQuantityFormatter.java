/*
 * Formats quantity values for display and supplies a DtvQuantityFilter that limits typed input to
 * the configured integer digits, fraction digits and sign. Parsing is left entirely to
 * DtvDecimalFormatter.
 */
package dtv.pos.ui.text.formatter;

import dtv.i18n.IFormatter;
import dtv.i18n.OutputContextType;
import dtv.util.Quantity;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.text.DocumentFilter;

/**
 * Quantity formatter handles integer values up to maxIntegerDigits in size and
 * values with fractions indicated by maxIntDigits.maxFracDigits.
 */
public class DtvQuantityFormatter extends DtvDecimalFormatter {
    private static final long serialVersionUID = 1L;

    public DtvQuantityFormatter(IFormatter argFormatter, String argFormatPattern) {
        super(argFormatter, argFormatPattern);
    }

    @Override
    public Object stringToValue(String argString) throws ParseException {
        return super.stringToValue(argString);
    }

    @Override
    public String valueToString(Object value) throws ParseException {
        BigDecimal qty = null;
        // BigDecimal values are wrapped in a Quantity carrying the maximum fraction digits before
        // formatting; any other value, including null, goes to the formatter unchanged.
        if (value instanceof BigDecimal) {
            qty = (BigDecimal)value;
            return getFormatter().format(new Quantity(qty, getMaxFractionalDigits(), null), OutputContextType.VIEW);
        } else {
            return getFormatter().format(value, OutputContextType.VIEW);
        }
    }

    @Override
    protected DocumentFilter getDocumentFilter(DecimalFormat format) {
        // The fraction digit count passed here fixes how far from the end the filter places the
        // decimal separator.
        return new DtvQuantityFilter(this, getLocale(),
                getMaxIntegerDigits(), getMaxFractionalDigits(), allowNegative_);
    }
}
