/*
 * Converts transaction ids to and from 32-digit barcodes made of fixed-width, zero-padded fields
 * in the order of WIDTHS. decode checks the length and that every character is a digit, cuts the
 * fields by WIDTHS and parses the date strictly. encode pads each numeric part and formats the
 * business date. The local currency is only stored and logged; neither encode nor decode reads it.
 */
package dtv.hardware.barcode;

import dtv.data2.access.IObjectId;
import dtv.xst.dao.trn.PosTransactionId;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Currency;
import java.util.Date;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Transaction barcodes of fixed width digits: organization (4), store (6), business date
 * (yyyyMMdd), workstation (4), transaction sequence (10).
 */
public class TransactionBarcodeTranslator
    implements IBarcodeTranslator {

  private static final Logger _logger = LogManager.getLogger(TransactionBarcodeTranslator.class);
  private static final String DATE_FORMAT = "yyyyMMdd";
  /**
   * Widths of the fields in barcode order; their sum, 32, is the only length decode accepts, and
   * the third width must stay 8 to match DATE_FORMAT.
   */
  private static final int[] WIDTHS = {4, 6, 8, 4, 10};

  private volatile Currency _localCurrency;

  /** {@inheritDoc} */
  @Override
  public Object decode(String argBarcode) {
    // The total is summed from WIDTHS on each call: 4+6+8+4+10 = 32.
    int length = 0;
    for (int width : WIDTHS) {
      length += width;
    }
    if ((argBarcode == null) || (argBarcode.length() != length) || !argBarcode.chars().allMatch(Character::isDigit)) {
      throw new IllegalArgumentException("not a transaction barcode: " + argBarcode);
    }
    int pos = 0;
    String[] parts = new String[WIDTHS.length];
    for (int i = 0; i < WIDTHS.length; i++ ) {
      // Each field starts where the previous one ended, so the store field covers characters 4 to
      // 9; for example, "000042" becomes 42.
      parts[i] = argBarcode.substring(pos, pos + WIDTHS[i]);
      pos += WIDTHS[i];
    }
    PosTransactionId id = new PosTransactionId();
    id.setOrganizationId(Long.valueOf(parts[0]));
    id.setRetailLocationId(Long.parseLong(parts[1]));
    try {
      // A new formatter is made on each call because SimpleDateFormat must not be shared between
      // threads.
      SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT);
      // Non-lenient parsing rejects impossible dates, such as month 13, instead of rolling them
      // over; the ParseException is rethrown as IllegalArgumentException.
      format.setLenient(false);
      id.setBusinessDate(format.parse(parts[2]));
    }
    catch (ParseException ex) {
      throw new IllegalArgumentException("not a transaction barcode: " + argBarcode, ex);
    }
    id.setWorkstationId(Long.parseLong(parts[3]));
    id.setTransactionSequence(Long.parseLong(parts[4]));
    return id;
  }

  /** {@inheritDoc} */
  @Override
  public String encode(IObjectId argId) {
    if (!(argId instanceof PosTransactionId)) {
      throw new IllegalArgumentException("no barcode for " + argId);
    }
    PosTransactionId argTransactionId = (PosTransactionId) argId;
    Date date = argTransactionId.getBusinessDate();
    return pad(argTransactionId.getOrganizationId(), WIDTHS[0]) + pad(argTransactionId.getRetailLocationId(), WIDTHS[1])
        + new SimpleDateFormat(DATE_FORMAT).format(date) + pad(argTransactionId.getWorkstationId(), WIDTHS[3])
        + pad(argTransactionId.getTransactionSequence(), WIDTHS[4]);
  }

  /** @return the currency amounts in barcodes are in, or null if not set */
  public Currency getLocalCurrency() {
    return _localCurrency;
  }

  /** {@inheritDoc} */
  @Override
  public void setLocalCurrency(Currency argCurrency) {
    _localCurrency = argCurrency;
    _logger.info("amounts in barcodes are in {} ({} fraction digits)", argCurrency,
        (argCurrency == null) ? null : argCurrency.getDefaultFractionDigits());
  }

  private static String pad(Long argValue, int argWidth) {
    // A null part is encoded as zeros. A negative value, or one with more digits than the width,
    // throws: pad(42, 6) gives "000042", but pad(1234567, 6) fails.
    long value = (argValue == null) ? 0 : argValue;
    String text = Long.toString(value);
    if ((value < 0) || (text.length() > argWidth)) {
      throw new IllegalArgumentException(value + " does not fit in " + argWidth + " digits");
    }
    StringBuilder sb = new StringBuilder(argWidth);
    // Adds as many leading zeros as the width exceeds the digit count.
    for (int i = text.length(); i < argWidth; i++ ) {
      sb.append('0');
    }
    return sb.append(text).toString();
  }
}
