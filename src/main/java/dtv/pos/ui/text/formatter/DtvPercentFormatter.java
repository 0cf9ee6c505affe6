/*
 * Converts between the percentage a user sees and the fraction that is stored. Parsing divides by
 * 100 and display multiplies by 100. Typing is constrained by a DtvPercentFilter built with this
 * formatter's sign and range limits.
 */
package dtv.pos.ui.text.formatter;

import dtv.i18n.IFormatter;
import dtv.i18n.OutputContextType;
import dtv.util.NumberUtils;
import dtv.util.StringUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.text.DocumentFilter;

/**
 * Formatter for entry/display of Percent values. An entered value of 52 is stored as 0.52 and displayed as 52.
 */
public class DtvPercentFormatter extends DtvDecimalFormatter {
    private static final long serialVersionUID = 1L;

    public DtvPercentFormatter(IFormatter formatter, String formatPattern) {
        super(formatter, formatPattern);
    }

    @Override
    public Object stringToValue(String string) throws ParseException {
        if (StringUtils.isEmpty(string)) {
            if (allowNull_) {
                return null;
            } else {
                throw new ParseException("cannot be null", 0);
            }
        }

        try {
            // Conversion allows two digits beyond the maximum fraction digits, matching the two
            // places the division by 100 shifts right of the point; 52.5 becomes 0.525.
            BigDecimal rawValue = number2BigDecimal(getFormatter().parseObject(string, OutputContextType.VIEW),
                    getMaxFractionalDigits() + 2);
            return rawValue.divide(NumberUtils.HUNDRED);
        } catch (Exception ex) {
            // Any failure, including a parse error from the formatter, surfaces as a
            // ParseException at offset 0 with the original exception as cause.
            ParseException pex = new ParseException(ex.getMessage(), 0);
            pex.initCause(ex);
            throw pex;
        }
    }

    @Override
    public String valueToString(Object argValue) throws ParseException {
        try {
            String val = super.valueToString(argValue);
            // The superclass string must be a plain BigDecimal literal; 0.52 times 100 gives
            // 52.00, printed without exponent by toPlainString.
            BigDecimal decimalValue = new BigDecimal(val);
            decimalValue = decimalValue.multiply(NumberUtils.HUNDRED);
            return decimalValue.toPlainString();
        } catch (NumberFormatException ex) {
            ParseException pex = new ParseException(ex.getMessage(), 0);
            pex.initCause(ex);
            throw pex;
        }
    }

    @Override
    protected DocumentFilter getDocumentFilter(DecimalFormat format) {
        return new DtvPercentFilter(this, format, allowNegative_, maximumAllowedValue_, minimumAllowedValue_,
                getMaxEverIntegerDigits(), getMaxEverFractionalDigits());
    }
}
