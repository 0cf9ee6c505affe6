package dtv.pos.ui.text.formatter;

import dtv.util.StringUtils;

/**
 * Integer Document Filter. This filter allows only integer characters to be added to the Document. Negative integers are
 * allowed only when <code>true</code> is passed as the allow-negative parameter.
 */
public class DtvIntegerFilter extends DefaultDocumentFilter {

  private static final long serialVersionUID = 1L;
  private final boolean allowNegative_;

  /**
   * @param argFormatter that will be used for generic String parsing.
   * @param argMaxDigits
   * @param argAllowNegative
   */
  public DtvIntegerFilter(IDtvFormatter argFormatter, int argMaxDigits, boolean argAllowNegative) {
    super(argFormatter, argMaxDigits);
    allowNegative_ = argAllowNegative;
  }

  /**
   * 
   * @param argInsertText
   * @return true when the argInsertText is valid for an Integer.
   */
  @Override
  protected boolean isValid(String argInsertText) {
    // For empty or null text, only the base filter decides whether the insert is accepted.
    if (StringUtils.isEmpty(argInsertText))
      return super.isValid(null);
    if (!super.isValid(argInsertText))
      return false;
    // The base checks run first. A minus sign passes only when allowNegative_ is set.
    return allowNegative_ ? StringUtils.isDigit(argInsertText) : StringUtils.isPositiveDigit(argInsertText);
  }
}
