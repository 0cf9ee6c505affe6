package dtv.hardware.fiscal;

import jpos.FiscalPrinterConst;
import jpos.JposConst;

/**
 * The constants of the fiscal printer devices: those of JavaPOS for fiscal printers, and the
 * direct IO commands the fiscal devices send.
 */
public interface DtvFiscalPrinterConst
    extends FiscalPrinterConst, JposConst {

  /** Default direct IO command that stores an image in the printer. */
  int DTV_DIO_STORE_IMAGE = -35000;
  /** Default direct IO command that sets the header logo. */
  int DTV_DIO_SET_LOGO_HEADER = -35001;
  /** Default direct IO command that prints a stored or sent image. */
  int DTV_DIO_PRINT_IMAGE = -35002;
  /** Default direct IO command that prints the fiscal header on a non-fiscal document. */
  int DTV_DIO_PRINT_FP_HEADER_ON_NON_FISCAL = -35003;
}
