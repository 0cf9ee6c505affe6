package dtv.pos.ui.text.formatter;

import dtv.util.StringUtils;

/**
 * Numeric Document Filter. This filter allows only digit characters to be added to the Document, optionally with a
 * negative sign.
 */
public class DtvNumericFilter extends DefaultDocumentFilter {

  private static final long serialVersionUID = 1L;
  private final boolean allowNegative_;

  /**
   * @param dtvFormatter that will be used for generic String parsing.
   * @param maximumCharacters that can be inserted in the document.
   * @param argAllowNegative
   */
  public DtvNumericFilter(IDtvFormatter dtvFormatter, Integer maximumCharacters, boolean argAllowNegative) {
    // maximumCharacters is passed to the base filter as it is and may be null.
    super(dtvFormatter, maximumCharacters);
    allowNegative_ = argAllowNegative;
  }

  /**
   * @param argInsertText
   * @return true when the argInsertText is valid for an Integer.
   */
  @Override
  protected boolean isValid(String argInsertText) {
    // Null or empty text skips the digit check and is decided by the base filter alone. The digit
    // check runs before the base check.
    boolean digits = true;
    // empty text is always valid
    if ((argInsertText != null) && (argInsertText.length() != 0)) {
      // accept a minus sign only when negatives are allowed
      if (allowNegative_) {
        digits = StringUtils.isDigit(argInsertText);
      } else {
        digits = StringUtils.isPositiveDigit(argInsertText);
      }
    }
    if (!digits) {
      return false;
    }

    return super.isValid(argInsertText);

  }
}
