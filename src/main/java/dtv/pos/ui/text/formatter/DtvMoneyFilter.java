package dtv.pos.ui.text.formatter;

import dtv.pos.common.ConfigurationMgr;
import dtv.util.ObjectUtils;
import dtv.util.StringUtils;

import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.util.Currency;
import java.util.Locale;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.DocumentFilter;

/**
 * Document filter for money types. has
 * <ul>
 * <li>fixed precision taken from the currency's default fraction digits
 * <li>negative amounts only when allowed via allowNegative
 * <li>rejection of a lone decimal separator as input
 * </ul>
 */

public class DtvMoneyFilter extends DocumentFilter {

  private final IDtvFormatter formatter_;

  private final DecimalFormatSymbols symbols_;
  private final int decPlaces_;
  private final char minusSign_;
  private final char zero_;
  private final String decSeparator_;

  private final String minusSignString_;
  private final String zeroString_;
  private final String groupingSeparator_;
  private final int maxIntegerDigits_;
  private final boolean allowNegative_;
  private final boolean hasDecSeparator_;
  private final boolean isGroupingUsed_;
  private final int groupingSize_;
  /**
   * Set by remove when the whole text was removed. The next insertString then appends at the end
   * regardless of its offset and clears the flag. This lets a select-all replace start a fresh
   * value.
   */
  private boolean fullDelete_;

  public DtvMoneyFilter(IDtvFormatter argFormatter, Locale argLocale, int argMaxIntegerDigits, boolean argAllowNegative, boolean argIsGroupingUsed, int argGroupingSize) {
    this(argFormatter, argLocale, argMaxIntegerDigits, argAllowNegative, argIsGroupingUsed, argGroupingSize, null);
  }

  public DtvMoneyFilter(IDtvFormatter argFormatter, Locale argLocale, int argMaxIntegerDigits, boolean argAllowNegative, boolean argIsGroupingUsed, int argGroupingSize,
      Currency argCurrency) {
    formatter_ = argFormatter;

    // get symbols from the locale
    symbols_ = new DecimalFormatSymbols(argLocale);
    // An explicit currency wins over the configured one. The number of decimal places comes from
    // that currency.
    Currency currency = argCurrency != null ? argCurrency : ConfigurationMgr.getCurrency();

    // get attributes
    decPlaces_ = currency.getDefaultFractionDigits();
    // A currency with no fraction digits gets no separator at all, and decSeparator_ becomes an
    // empty string.
    hasDecSeparator_ = decPlaces_ > 0;
    // Uses the monetary separator, which can differ from the plain decimal separator.
    char decSepChar = symbols_.getMonetaryDecimalSeparator();
    decSeparator_ = hasDecSeparator_ ? String.valueOf(decSepChar) : "";
    groupingSeparator_ = String.valueOf(symbols_.getGroupingSeparator());
    minusSign_ = symbols_.getMinusSign();
    minusSignString_ = String.valueOf(minusSign_);
    zero_ = symbols_.getZeroDigit();

    // static items
    zeroString_ = String.valueOf(zero_);

    maxIntegerDigits_ = argMaxIntegerDigits;
    allowNegative_ = argAllowNegative;
    isGroupingUsed_ = argIsGroupingUsed;
    groupingSize_ = argGroupingSize;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void insertString(FilterBypass bypass, int argOffset, String argStr, AttributeSet attrs) throws BadLocationException {
    int offset = argOffset;
    Document doc = bypass.getDocument();
    int length = doc.getLength();

    String fullText = doc.getText(0, length);

    // toggle the sign when a minus sign is entered and negatives are allowed
    if (processNegativeToggle(fullText, bypass, offset, argStr, attrs))
      return;

    // disallow seperator
    boolean insertingDecimal = hasDecSeparator_ && argStr.indexOf(decSeparator_) >= 0;
    // insertingDecimal is taken from the raw text because conversion strips the separator.
    // convertInsertText throws BadLocationException for a lone separator or non-numeric text,
    // which aborts the insert.
    String converted = convertInsertText(argStr);

    // disallow crossing maxlength
    if (isMaxLengthExceeded(converted, fullText))
      return;

    // if this is a decimal entry clear the entire entry (don't leave any previous digits at end)
    if (insertingDecimal && hasDecSeparator_ && fullText.indexOf(decSeparator_) >= 0) {
      // length and fullText are read again because the offsets computed below depend on the
      // emptied document.
      super.remove(bypass, 0, length);
      length = doc.getLength();
      fullText = doc.getText(0, length);
      offset = length;
    }

    boolean isNegative = isNegative(fullText);
    // distance of the insertion point from the end of the text
    int rightOffset = length - offset;

    if (fullDelete_) {
      // reset full delete flag
      rightOffset = 0;
      offset = length;
      fullDelete_ = false;
    }

    // The minus sign is not counted as a digit.
    int magnitudeLength = isNegative ? length - 1 : length;

    // drop the decimal separator when inserting within the fractional part
    if (hasDecSeparator_ && rightOffset <= decPlaces_ && magnitudeLength > decPlaces_) {
      // Digits shift left like an adding machine. The separator is removed here and
      // ensureValidForm puts it back decPlaces_ from the end. With 2 places, typing "4" at the end
      // of "1.23" gives "123", then "1234", then "12.34".
      super.remove(bypass, length - decPlaces_ - 1, 1);
      offset--;
    }

    // at this point the converted text has no decimal separator.

    super.insertString(bypass, offset, converted, attrs);

    // Rebuilds zero padding, the separator and grouping after every insert.
    ensureValidForm(doc, bypass, attrs);
  }

  @Override
  public void remove(FilterBypass bypass, int argOffset, int len) throws BadLocationException {
    int lForm = len;
    int offset = argOffset;
    Document doc = bypass.getDocument();
    int length = doc.getLength();

    // no length, no change
    if (lForm == 0)
      return;

    // full delete
    fullDelete_ = offset == 0 && lForm == length;

    // distance of the removal point from the end of the text
    int rightOffset = length - offset;

    // Removing inside the fractional part also drops the separator so the digits shift right. With
    // 2 places, deleting the last char of "12.34" gives "1234", then "123", then "1.23".
    if (rightOffset <= decPlaces_) {
      super.remove(bypass, length - decPlaces_ - 1, 1);
      offset--;
    }

    super.remove(bypass, offset, lForm);

    ensureValidForm(doc, bypass, null);
  }

  @Override
  public void replace(FilterBypass bypass, int offset, int length, String text, AttributeSet attrs) throws BadLocationException {
    // A select-all replace sets fullDelete_ in remove, so the new text is placed at the end.
    remove(bypass, offset, length);
    if (text != null) {
      insertString(bypass, offset, text, attrs);
    }
  }

  /**
   * Handles transforming the user inserted value into a zero-padded, right-justified number with
   * decimal point. Scenarios:
   * <ul>
   * <li>Decimal Separator Entry -> BadLocationException
   * <li>Numeric Entry with No Separator -> Remove Fixed Fractional Digits (zero-pad on the right)
   * <li>Numeric Entry with Separator (in middle) -> Remove (Placed Separator - Fixed Fractional
   * Digits) and Separator
   * <li>Numeric Entry with Separator (at end) -> Remove Separator
   * </ul>
   * 
   * @param argInsertText the text to insert.
   * @return cleaned inserted string.
   * @throws BadLocationException
   */
  private String convertInsertText(String argInsertText) throws BadLocationException {

    // disallow inserting the seperator
    if (ObjectUtils.equivalent(decSeparator_, argInsertText))
      throw new BadLocationException("", argInsertText.length());

    // Extra fraction digits are cut, not rounded. With 2 places, "5.678" becomes "567" and "5."
    // becomes "5".
    String insertText = argInsertText;

    // get rid of grouping separator
    if (isGroupingUsed_)
      insertText = insertText.replace(groupingSeparator_, "");

    // a valid whole number?
    boolean validWholeNumber = allowNegative_ ? StringUtils.isDigit(insertText, symbols_) : StringUtils.isPositiveDigit(insertText);

    // Grouping separators are already stripped, so pasted "1,234" counts as a whole number.
    if (!validWholeNumber) {
      // a valid decimal number?
      boolean validFractionalNumber = false;
      if (hasDecSeparator_) {
        validFractionalNumber = allowNegative_ ? StringUtils.isNumber(insertText, symbols_) : StringUtils.isPositiveNumber(insertText, symbols_);
      }

      if (validFractionalNumber) {
        // remove the fractional part not allowed by the format
        int decIdx = hasDecSeparator_ ? insertText.indexOf(decSeparator_) : -1;

        if (decIdx >= 0) {
          int lastIdx = insertText.length() - 1;
          if (decIdx == lastIdx) {
            // if the decimal separator is the last char, remove as well
            insertText = insertText.substring(0, decIdx);
          } else {
            int maxPostDecIdx = Math.min((decIdx + decPlaces_), lastIdx);
            insertText = insertText.substring(0, decIdx) + insertText.substring(decIdx + 1, maxPostDecIdx + 1);
          }
        }
      } else {
        // not a valid decimal number either.
        throw new BadLocationException("", insertText.length());
      }
    }
    return insertText;
  }

  /**
   * Ensure that the full text in the Document is resolved to the correct format. Be sure the full
   * text is grouped, decimals, etc
   * 
   * @param doc is the doc that is being modified
   * @param bypass is the FilterBypass to access inserting things.
   * @throws BadLocationException if the full text cannot be resolved.
   */
  private void ensureValidForm(Document doc, FilterBypass bypass, AttributeSet attrs) throws BadLocationException {
    // fill-in the zeros on a fixed decimal basis
    int length = doc.getLength();

    // first cleanup leading zeroes or pad zeroes
    boolean isNegative = isNegative(doc.getText(0, length));
    int magnitudeLength = isNegative ? length - 1 : length;
    int firstDigitIndex = isNegative ? 1 : 0;

    // fix leading zeroes
    int minMagnitudeLength = decPlaces_ + 1;
    // Pads zeros after the sign until there are decPlaces_ + 1 digits. With 2 places, "5" becomes
    // "005".
    while (magnitudeLength < minMagnitudeLength) {
      super.insertString(bypass, firstDigitIndex, zeroString_, attrs);
      length = doc.getLength();
      magnitudeLength = isNegative ? length - 1 : length;
    }

    // fix extra zeroes
    while (magnitudeLength > minMagnitudeLength && zeroString_.equals(doc.getText(firstDigitIndex, 1))) {
      // Strips leading zeros, but never below decPlaces_ + 1 digits.
      super.remove(bypass, firstDigitIndex, 1);
      magnitudeLength--;
    }

    // enforce decplaces
    length = doc.getLength();
    magnitudeLength = isNegative ? length - 1 : length;
    if (magnitudeLength >= decPlaces_) {
      // Places the separator decPlaces_ from the end, so "005" becomes "0.05".
      if (hasDecSeparator_ && doc.getText(0, length).indexOf(decSeparator_) < 0) {
        super.insertString(bypass, length - decPlaces_, decSeparator_, attrs);
      }
    }

    // add grouping separators
    if (isGroupingUsed_) {
      // remove old grouping separators
      String fullText = doc.getText(0, doc.getLength());
      // Scans right to left so that each removal does not shift the positions still to be checked.
      for (int pos = fullText.length() - 1; pos >= 0; pos--) {
        if (groupingSeparator_.equals(fullText.substring(pos, pos + 1)))
          super.remove(bypass, pos, 1);
      }

      // add the grouping separators from right (end of int) to left
      int endPos = isNegative ? 1 : 0;
      fullText = doc.getText(0, doc.getLength());

      // start position is the position of the decimal (if any)
      int pos;

      if (hasDecSeparator_) {
        pos = fullText.indexOf(decSeparator_);
        if (pos == -1) {
          pos = fullText.length();
        }
      } else {
        pos = fullText.length();
      }

      // Inserts a separator every groupingSize_ characters, walking left from the decimal point
      // and stopping before the sign. "1234567.89" with size 3 becomes "1,234,567.89".
      pos -= groupingSize_;
      // position back up if we are at the correct position
      while (pos > endPos) {
        super.insertString(bypass, pos, groupingSeparator_, attrs);
        pos -= groupingSize_;
      }
    }

    // try to commit edit
    try {
      // Pushes the text into the value. A ParseException is ignored so the partial text stays in
      // the field.
      formatter_.commitEdit();
    } catch (ParseException e) {
      // whatever happens here shouldn't bother us since we are running at the FilterBypass level
    }
  }

  /**
   * @param insert is the text that was inserted
   * @param full is the full text.
   * @return <code>true</code> if the full text (insert and already present) exceeds the maximum
   *         integer digits.
   */
  private boolean isMaxLengthExceeded(String insert, String full) {
    // Counts only the integer digits before the separator, without grouping, and counts the
    // inserted text in full. With a limit of 9 and "1,234" present, inserting 6 digits is refused
    // because 4 + 6 > 9.
    int fullIntLength;
    int decIdx;

    // compute the full integer length
    if (isNegative(full)) {
      fullIntLength = full.length() - 1;
      decIdx = hasDecSeparator_ ? full.indexOf(decSeparator_) - 1 : -1;
    } else {
      fullIntLength = full.length();
      decIdx = hasDecSeparator_ ? full.indexOf(decSeparator_) : -1;
    }

    // compute how many grouping separators
    int groupingSepCount = isGroupingUsed_ ? (full.length() - full.replace(groupingSeparator_, "").length()) : 0;

    // get the correct full integer length at decIdx
    if (decIdx >= 0) {
      fullIntLength += (decIdx - fullIntLength);
    }

    // compute the integer length without seperators
    fullIntLength -= groupingSepCount;

    return (insert.length() + fullIntLength) > maxIntegerDigits_;
  }

  /**
   * @return <code>true</code> when there is a minus sign in the first position.
   */
  private boolean isNegative(String args) {
    // Null or empty text is not negative.
    return ((args == null ? false : args.length() > 0) && (minusSign_ == args.charAt(0)));
  }

  /**
   * Processes the negative toggler by placing a negative sign as the first position, or removing it.
   * 
   * @param toggleInput - the input supposedly the negative toggle character.
   * @return <code>true</code> if the toggle was processed.
   * @throws BadLocationException -- should not be thrown.
   */
  private boolean processNegativeToggle(String fullText, FilterBypass bypass, int offset, String toggleInput, AttributeSet attrs) throws BadLocationException {
    boolean processed = false;

    // A lone minus sign toggles the sign at position 0 whatever the offset. No reformat or
    // commitEdit follows the toggle.
    if (allowNegative_ && minusSignString_.equals(toggleInput)) {
      if (fullText.length() == 0) {
        // With 2 places this gives "-0.00" in the locale's symbols. With 0 places it gives "-0".
        String negativeZeroAmount = (minusSignString_ + zero_ + decSeparator_ + StringUtils.fill(zero_, decPlaces_));
        super.insertString(bypass, 0, negativeZeroAmount, attrs);
      } else if (fullText.charAt(0) != minusSign_) {
        super.insertString(bypass, 0, minusSignString_, attrs);
      } else {
        super.remove(bypass, 0, 1);
      }
      processed = true;
    }
    return processed;
  }
}
