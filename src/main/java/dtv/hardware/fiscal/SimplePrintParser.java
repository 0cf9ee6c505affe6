package dtv.hardware.fiscal;

import dtv.hardware.posprinting.IPrinterInfo;
import dtv.hardware.posprinting.PrintParser;

/**
 * The print parser of a fiscal device before its own parser is set up (or while the device is
 * remote): rules are drawn with '-' across the device's receipt line.
 */
public class SimplePrintParser
    extends PrintParser {

  /**
   * Constructor.
   *
   * @param argDevice the fiscal device whose receipt line width is used
   */
  public SimplePrintParser(IDtvFiscalDevice argDevice) {
    init(new IPrinterInfo() {
      @Override
      public char getHorizontalRuleChar(String argStyle) {
        return '-';
      }

      @Override
      public String getHorizontalRuleFormatting(String argStyle) {
        return "";
      }

      @Override
      public int getLineChars() {
        return argDevice.getReceiptLineChars();
      }
    });
  }
}
