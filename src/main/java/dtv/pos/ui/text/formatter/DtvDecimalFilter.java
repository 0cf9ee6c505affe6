package dtv.pos.ui.text.formatter;

import dtv.util.NumberUtils;
import dtv.util.StringUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.DocumentFilter;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The DTV decimal filter.
 */
public class DtvDecimalFilter extends DocumentFilter {
    private static final Logger logger_ = LogManager.getLogger(DtvDecimalFilter.class);

    /**
     * Filters numeric entry. Each edit is previewed and checked for sign, digit counts and an
     * optional range, then committed when it passes.
     */
    protected final IDtvFormatter formatter_;
    protected final DecimalFormatSymbols symbols_;
    protected final DecimalFormat format_;

    protected final BigDecimal maximumAllowedValue_;
    protected final BigDecimal minimumAllowedValue_;

    protected final int maximumIntegerDigits_;
    protected final int maximumFractionDigits_;

    protected final char decimalSeparator_;
    protected final boolean allowNegative_;

    /**
     * Reused for every preview; copyDoc clears it first.
     */
    private final StringBuffer sb_ = new StringBuffer();

    /**
     * Construct a new decimal filter
     * 
     * @param formatter
     *            the formatter
     */
    public DtvDecimalFilter(IDtvFormatter formatter, //
        DecimalFormat argFormat, //
        boolean argAllowNegative, //
        BigDecimal argMaximumAllowedValue, //
        BigDecimal argMinimumAllowedValue, //
        int argMaxEverIntegerDigits, //
        int argMaxEverFractionDigits) {

        formatter_ = formatter;

        // Digit limits are the smaller of the format's limits and the absolute maximums
        format_ = argFormat;

        // The format's own digit limits are capped by the absolute ones. For example, a format
        // allowing 20 integer digits with a cap of 10 gives 10.
        maximumIntegerDigits_ =
            Math.min(format_.getMaximumIntegerDigits(), argMaxEverIntegerDigits);
        maximumFractionDigits_ =
            Math.min(format_.getMaximumFractionDigits(), argMaxEverFractionDigits);

        // cache the symbols
        symbols_ = format_.getDecimalFormatSymbols();
        // The separator comes from the format's own symbols, which may differ from the default
        // locale's.
        decimalSeparator_ = symbols_.getDecimalSeparator();

        allowNegative_ = argAllowNegative;

        maximumAllowedValue_ = argMaximumAllowedValue;
        minimumAllowedValue_ = argMinimumAllowedValue;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void insertString(FilterBypass fb, int offset, String text, AttributeSet attributes)
        throws BadLocationException {
        copyDoc(fb.getDocument());
        sb_.insert(offset, text);
        if (isValid(sb_.toString())) {
            super.insertString(fb, offset, text, attributes);
            commit();
        } else {
            throw new BadLocationException("", 0);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void remove(FilterBypass fb, int offset, int length) throws BadLocationException {
        super.remove(fb, offset, length);
        // The removal is applied before the commit, so a failed commit throws but does not restore
        // the text.
        commit();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attributes)
        throws BadLocationException {
        copyDoc(fb.getDocument());
        // An offset at or past the end appends the text. With an empty document 0 > -1, so the
        // text is appended.
        if (offset > sb_.length() - 1) {
            sb_.append(text != null ? text : "");
        } else {
            sb_.replace(offset, offset + length, text != null ? text : "");
        }
        if (isValid(sb_.toString())) {
            super.replace(fb, offset, length, text, attributes);
            commit();
        } else {
            throw new BadLocationException("", 0);
        }
    }

    /**
     * For a number, test for valid format and values.
     * 
     * @param text
     *            the text to test
     * @return <code>true</code> if the text is acceptable
     */
    protected boolean isValid(String text) {
        if (text == null || text.length() == 0) {
            // Empty text is valid so the field can be cleared.
            return true;
        }

        // Check for a number, positive only unless negatives are allowed
        boolean valid = true;
        if (allowNegative_) {
            valid = StringUtils.isNumber(text, symbols_);
        } else {
            valid = StringUtils.isPositiveNumber(text, symbols_);
        }

        // screen for format
        if (valid) {
            // The limits count characters, not digits, apart from a leading minus sign. With 3
            // integer and 2 fraction digits, "123.45" passes and "1234" and "12.345" fail. "-123.4"
            // also passes, because the minus sign is not counted.
            int signLength = text.charAt(0) == symbols_.getMinusSign() ? 1 : 0;
            int decimalLocation = text.indexOf(decimalSeparator_);
            if (decimalLocation >= 0) {
                if (decimalLocation - signLength > maximumIntegerDigits_) {
                    return false;
                }
                if (text.length() - decimalLocation - 1 > maximumFractionDigits_) {
                    return false;
                }
            } else { // There is no decimal separator, so just count the whole digits
                if (text.length() - signLength > maximumIntegerDigits_) {
                    return false;
                }
            }
        }

        // Screen for value, if needed.
        // Invalid numbers and other such exceptions make the text invalid.
        if (valid && //
            (maximumAllowedValue_ != null || minimumAllowedValue_ != null)) {
            try {
                // The parsed number is converted with the fraction limit before it is compared
                // with the bounds.
                BigDecimal v =
                    DtvDecimalFormatter.number2BigDecimal(format_.parseObject(text),
                        maximumFractionDigits_);
                if (v == null) {
                    return false;
                }
                if (maximumAllowedValue_ != null &&
                    NumberUtils.isGreaterThan(v, maximumAllowedValue_)) {
                    return false;
                }
                // Bounds are inclusive, so a value equal to either bound passes.
                if (minimumAllowedValue_ != null &&
                    NumberUtils.isGreaterThan(minimumAllowedValue_, v)) {
                    return false;
                }
            } catch (Exception ex) {
                // Unparsable text is logged at debug level and rejected.
                logger_.debug("CAUGHT EXCEPTION", ex);
                return false;
            }
        }

        return valid;
    }

    private void commit() throws BadLocationException {

        try {
            formatter_.commitEdit();
        } catch (ParseException ex) {
            // A commit failure is reported as BadLocationException, so callers see a rejected
            // edit.
            throw new BadLocationException("", 0);
        }
    }

    /**
     * Copies the current text of the document into the working buffer.
     * 
     * @param doc
     *            the document
     * @throws BadLocationException
     */
    private void copyDoc(Document doc) throws BadLocationException {
        sb_.setLength(0);

        int len = doc.getLength();

        if (len > 0) {
            sb_.append(doc.getText(0, len));
        }
    }
}
