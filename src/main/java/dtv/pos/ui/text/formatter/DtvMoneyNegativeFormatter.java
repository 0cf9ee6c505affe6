/*
 * Money formatter whose input filter always accepts negative amounts; parsing and currency
 * handling come from DtvMoneyFormatter.
 */
package dtv.pos.ui.text.formatter;

import dtv.i18n.IFormatter;

import java.text.DecimalFormat;

import javax.swing.text.DocumentFilter;

/**
 * Decimal money formatter that always allows negative.
 */
public class DtvMoneyNegativeFormatter extends DtvMoneyFormatter {

  private static final long serialVersionUID = 1L;

  /**
   * Creates instance.
   * 
   * @param formatter
   * @param formatPattern
   */
  public DtvMoneyNegativeFormatter(IFormatter formatter, String formatPattern) {
    super(formatter, formatPattern);
  }

  /**
   * @see dtv.pos.ui.text.formatter.DtvMoneyFormatter#getDocumentFilter(java.text.DecimalFormat)
   */
  @Override
  protected DocumentFilter getDocumentFilter(DecimalFormat format) {
    // true is passed for negatives regardless of allowNegative_, and getCurrency() supplies the
    // dtv.location.CurrencyId currency when none is set, where the parent passes currency_ as is.
    return new DtvMoneyFilter(this, getLocale(), getMaxIntegerDigits(), true, format.isGroupingUsed(), format.getGroupingSize(), getCurrency());
  }
}
