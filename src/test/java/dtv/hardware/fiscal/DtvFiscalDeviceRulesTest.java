/*
 * Checks two conversions that the fiscal printer driver applies to outgoing text and tax codes,
 * using a device built directly for a use. It also checks that the hub rejects a request for a use
 * with no printer by throwing a JposException.
 */
package dtv.hardware.fiscal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import dtv.hardware.fiscal.elements.FiscalJposCommand;
import dtv.hardware.fiscal.request.FiscalPrinterRequest;
import dtv.hardware.types.HardwareType;

import jpos.JposConst;
import jpos.JposException;

import org.junit.jupiter.api.Test;

/**
 * Rules the fiscal printer driver applies to what it sends to the printer, and the error of a
 * request for a use that has no fiscal printer.
 */
public class DtvFiscalDeviceRulesTest {

  private final DtvFiscalDevice _device = new DtvFiscalDevice(HardwareType.forUse("Fiscal", "RulesTest"));

  @Test
  public void unsupportedCharactersBecomeSpacesAndAccentsGoWhenCleaning() {
    char[] unsupported = {'|', '#'};

    // With cleaning off, accents stay and each unsupported character becomes one space, so "#|"
    // gives two spaces.
    assertEquals("Crème brûlée  1", _device.cleanCharSet("Crème|brûlée#|1", unsupported));

    // Setting the field directly also strips accents, turning "è" into "e".
    _device.cleanCharset_ = true;
    assertEquals("Creme brulee  1", _device.cleanCharSet("Crème|brûlée#|1", unsupported));
  }

  @Test
  public void taxCodesMapToJposNumbersOrToMinValue() {
    assertEquals(3, _device.convertTaxCodeToJpos("3"));
    // A code that is not a plain number, or is empty, yields Integer.MIN_VALUE instead of
    // throwing.
    assertEquals(Integer.MIN_VALUE, _device.convertTaxCodeToJpos("VAT-A"));
    assertEquals(Integer.MIN_VALUE, _device.convertTaxCodeToJpos(""));
  }

  @Test
  public void requestForAUseWithoutPrinterFailsAsNoHardware() {
    FiscalPrinterRequest request = new FiscalPrinterRequest();
    request.appendElement(new FiscalJposCommand("resetPrinter", ""));

    JposException ex = assertThrows(JposException.class, () -> new FiscalPrinterHub().processRequest("NoSuchUse", request));

    assertEquals(JposConst.JPOS_E_NOHARDWARE, ex.getErrorCode());
  }
}
