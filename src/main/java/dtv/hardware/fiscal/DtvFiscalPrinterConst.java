package dtv.hardware.fiscal;

import jpos.FiscalPrinterConst;
import jpos.JposConst;

/**
 * The constants of the fiscal printer devices: those of JavaPOS for fiscal printers and for all
 * devices.
 */
public interface DtvFiscalPrinterConst
    extends FiscalPrinterConst, JposConst {
}
