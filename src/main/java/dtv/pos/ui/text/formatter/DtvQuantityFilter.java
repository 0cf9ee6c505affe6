package dtv.pos.ui.text.formatter;

import dtv.util.ObjectUtils;
import dtv.util.StringUtils;

import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.util.Locale;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.DocumentFilter;

/**
 * This class provides a basic document filter for quantity text components to
 * provide a balance between ease of entry of numbers into the field and
 * enforcing a consistent, valid format. The following are key principles of the
 * filter:
 *
 * <p>
 * Prevents the number of integer digits from going beyond the specified
 * maximum.
 *
 * <p>
 * Prevents an invalid format from being entered. The assumption is that the
 * formatter associated with the field will ensure the value is properly
 * represented when focus is lost.
 *
 * <p>
 * Any entry that results in a deletion of the entire field resets the logic of
 * this filter back to a start of field state.
 */
public class DtvQuantityFilter extends DocumentFilter {

    private final IDtvFormatter formatter_;
    private final DecimalFormatSymbols symbols_;
    private final int decPlaces_;
    private final char minusSign_;
    private final char zero_;
    private final String decSeparator_;
    private final String minusSignString_;
    private final String zeroString_;
    private final int maxIntegerDigits_;
    private final boolean allowNegative_;
    private final boolean hasDecSeparator_;

    /**
     * Set by remove when the whole content is deleted. The next insert consumes it and appends at
     * the end.
     */
    private boolean fullDelete_;

    /**
     * @param argMaxIntegerDigits The maximum number of digits to the left of the decimal separator
     * @param argFractionDigits The number of digits to the right of the decimal separator
     * @param argAllowNegative true if negative values are allowed; false to restrict null or positive values
     */
    public DtvQuantityFilter(IDtvFormatter argFormatter, Locale argLocale, int argMaxIntegerDigits,
            int argFractionDigits, boolean argAllowNegative) {
        formatter_ = argFormatter;
        symbols_ = new DecimalFormatSymbols(argLocale);
        decPlaces_ = argFractionDigits;
        // Without fraction digits decSeparator_ is empty, and every separator branch below is
        // skipped.
        hasDecSeparator_ = decPlaces_ > 0;
        char decSepChar = symbols_.getDecimalSeparator();
        decSeparator_ = hasDecSeparator_ ? String.valueOf(decSepChar) : "";
        minusSign_ = symbols_.getMinusSign();
        minusSignString_ = String.valueOf(minusSign_);
        zero_ = symbols_.getZeroDigit();
        zeroString_ = String.valueOf(zero_);
        maxIntegerDigits_ = argMaxIntegerDigits;
        allowNegative_ = argAllowNegative;
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * javax.swing.text.DocumentFilter#insertString(javax.swing.text.DocumentFilter
     * .FilterBypass, int, java.lang.String, javax.swing.text.AttributeSet)
     */
    @Override
    public void insertString(FilterBypass fb, int argOffset, String argStr,
            AttributeSet attrs) throws BadLocationException {
        int offset = argOffset;
        Document doc = fb.getDocument();
        int length = doc.getLength();
        String fullText = doc.getText(0, length);

        // A lone minus sign toggles the sign instead of being inserted.
        if (processNegativeToggle(fullText, fb, offset, argStr, attrs)) {
            return;
        }

        // This must be checked before convertInsertText, which strips the separator out of the
        // inserted text.
        boolean insertingDecimal = hasDecSeparator_
                && (argStr.indexOf(decSeparator_) >= 0);
        String insertText = convertInsertText(argStr);
        if (isMaxLengthExceeded(insertText, fullText)) {
            return;
        }

        // Pasting a value with a separator into text that already has one replaces the whole
        // content.
        if (insertingDecimal
                && hasDecSeparator_
                && fullText.indexOf(decSeparator_) >= 0) {
            super.remove(fb, 0, length);
            length = doc.getLength();
            fullText = doc.getText(0, length);
        }

        // Since we allow only numbers, there's a loose assumption that the
        // minus sign would be the zero'th character
        boolean isNegative = isNegative(fullText);
        // This is the distance from the caret to the end; values up to decPlaces_ mean the caret
        // is inside the fraction.
        int rightOffset = length - offset;

        // Looks like Delete was pressed and now all is deleted
        if (fullDelete_) {
            rightOffset = 0;
            offset = length;
            fullDelete_ = false;
        }

        int magnitudeLength = isNegative ? length - 1 : length;
        // Entry works like a register. With 2 places and "1.23", typing 4 at the end removes the
        // separator ("123") and inserts ("1234"). ensureValidForm then gives "12.34".
        if (hasDecSeparator_ && rightOffset <= decPlaces_
                && magnitudeLength > decPlaces_) {
            // Remove a digit & shift to accommodate the new inserted text
            super.remove(fb, length - decPlaces_ - 1, 1);
            --offset;
        }
        super.insertString(fb, offset, insertText, attrs);

        ensureValidForm(doc, fb, attrs);
    }

    /* (non-Javadoc)
     * @see javax.swing.text.DocumentFilter#remove(javax.swing.text.DocumentFilter.FilterBypass, int, int)
     */
    @Override
    public void remove(FilterBypass fb, int argOffset, int len)
            throws BadLocationException {
        int offset = argOffset;
        Document doc = fb.getDocument();
        int length = doc.getLength();
        if (len == 0) {
            return;
        }

        // Checked before any change, while length still reflects the full text.
        fullDelete_ = offset == 0 && len == length;

        int rightOffset = length - offset;

        // This mirrors the insert shift. With "12.34", deleting the last digit gives "1234", then
        // "123", and ensureValidForm turns that into "1.23".
        if (rightOffset <= decPlaces_) {
            super.remove(fb, length - decPlaces_ - 1, 1);
            --offset;
        }

        super.remove(fb, offset, len);

        ensureValidForm(doc, fb, null);
    }

    /* (non-Javadoc)
     * @see javax.swing.text.DocumentFilter#replace(javax.swing.text.DocumentFilter.FilterBypass, int, int, java.lang.String, javax.swing.text.AttributeSet)
     */
    @Override
    public void replace(FilterBypass fb, int offset, int length, String text,
            AttributeSet attrs) throws BadLocationException {
        // remove reshapes the text first; insertString then reads the document fresh rather than
        // trusting the original offsets.
        remove(fb, offset, length);
        // a null replacement text (e.g. cutting a selection) is a plain removal
        if (text != null) {
            insertString(fb, offset, text, attrs);
        }
    }

    private String convertInsertText(String argInsertText)
            throws BadLocationException {
        if (ObjectUtils.equivalent(decSeparator_, argInsertText)) {
            // A lone decimal separator is rejected
            throw new BadLocationException("", argInsertText.length());
        }

        // Rejection throws BadLocationException. insertString calls this before any edit, so a
        // rejected insert leaves the document unchanged.
        boolean validWholeNumber = allowNegative_ ? StringUtils.isDigit(argInsertText, symbols_)
                : StringUtils.isPositiveDigit(argInsertText);
        String insertText = argInsertText;
        if (!validWholeNumber) {
            boolean validFractionalNumber = false;
            if (hasDecSeparator_) {
                validFractionalNumber = allowNegative_ ? StringUtils.isNumber(insertText, symbols_)
                        : StringUtils.isPositiveNumber(insertText, symbols_);
            }
            if (!validFractionalNumber) {
                throw new BadLocationException("", insertText.length());
            }

            // The separator is dropped and the fraction cut to decPlaces_. With 2 places, "3.456"
            // becomes "345".
            int decIdx = hasDecSeparator_ ? insertText.indexOf(decSeparator_)
                    : -1;
            if (decIdx >= 0) {
                int lastIdx = insertText.length();
                int minPostDecIdx = Math.min(decIdx + 1, lastIdx);
                int maxPostDecIdx = Math.min(decIdx + decPlaces_ + 1, lastIdx);
                insertText = insertText.substring(0, decIdx) // Everything up until the decimal
                        + insertText.substring(minPostDecIdx, maxPostDecIdx);
            }
        }
        return insertText;
    }

    private void ensureValidForm(Document doc, FilterBypass fb,
            AttributeSet attrs) throws BadLocationException {
        int length = doc.getLength();

        // Since we allow only numbers, there's a loose assumption that the
        // minus sign would be the zero'th character
        boolean isNegative = isNegative(doc.getText(0, length));

        int magnitudeLength = isNegative ? length - 1 : length;
        int firstDigitIndex = isNegative ? 1 : 0;
        // At least one integer digit is always kept. With 2 places, "5" is padded to "005" and
        // then shown as "0.05".
        int minMagnitudeLength = decPlaces_ + 1;

        // pad with leading zeros when needed
        while (magnitudeLength < minMagnitudeLength) {
            super.insertString(fb, firstDigitIndex, zeroString_, attrs);
            length = doc.getLength();
            magnitudeLength = isNegative ? length - 1 : length;
        }

        // strip any excess leading zeros
        while (magnitudeLength > minMagnitudeLength
                && zeroString_.equals(doc.getText(firstDigitIndex, 1))) {
            super.remove(fb, firstDigitIndex, 1);
            --magnitudeLength;
        }

        // insert the decimal separator if needed
        length = doc.getLength();
        magnitudeLength = isNegative ? length - 1 : length;
        if (magnitudeLength >= decPlaces_ && hasDecSeparator_
                && doc.getText(0, length).indexOf(decSeparator_) < 0) {
            // The separator is placed so that exactly decPlaces_ digits follow it.
            super.insertString(fb, length - decPlaces_, decSeparator_, attrs);
        }

        try {
            // A failed commit is ignored so that partial entries stay editable.
            formatter_.commitEdit();
        } catch (ParseException e) {
            // Ignore
        }
    }

    private boolean isMaxLengthExceeded(String argInsert, String argFull) {
        int fullIntLength = argFull.length();
        int decIdx = hasDecSeparator_ ? argFull.indexOf(decSeparator_) : -1;
        if (decIdx >= 0) {
            // This leaves the count of characters before the separator, so a leading minus sign
            // counts toward the limit.
            fullIntLength += -fullIntLength + decIdx;
        }

        return (argInsert.length() + fullIntLength) > maxIntegerDigits_;
    }

    private boolean isNegative(String fullText) {
        return fullText != null && fullText.length() > 0
                && minusSign_ == fullText.charAt(0);
    }

    private boolean processNegativeToggle(String fullText, FilterBypass fb,
            int offset, String insertText, AttributeSet attrs)
            throws BadLocationException {
        boolean processed = false;
        if (allowNegative_ && minusSignString_.equals(insertText)) {
            if (fullText.length() == 0) {
                // An empty field becomes negative zero in full form. With 2 places that is minus,
                // zero, separator, zero, zero. Without places it is just minus and zero.
                String negativeZeroAmount = minusSignString_ + zero_
                        + decSeparator_ + StringUtils.fill(zero_, decPlaces_);
                super.insertString(fb, 0, negativeZeroAmount, attrs);
            } else {
                if (fullText.charAt(0) != minusSign_) {
                    super.insertString(fb, 0, minusSignString_, attrs);
                } else {
                    super.remove(fb, 0, 1);
                }
            }
            processed = true;
        }

        return processed;
    }
}
