package dtv.hardware.fiscal;

import dtv.hardware.fiscal.request.FiscalPrinterRequest;

import java.util.Map;

import jpos.JposException;

/**
 * Knows the fiscal printer of each use and runs fiscal printer requests on it.
 */
public interface IFiscalPrinterHub {

  /**
   * Gets the fiscal printer of a use.
   *
   * @param argUse the use
   * @return the printer, or null if none is registered
   */
  IDtvFiscalDevice getDtvFiscalDevice(String argUse);

  /**
   * Runs a request on the fiscal printer of a use.
   *
   * @param argUse the use
   * @param argRequest the request
   * @return the results the request's commands stored, by key
   * @throws JposException if a command fails or no printer is registered for the use
   */
  Map<String, String> processRequest(String argUse, FiscalPrinterRequest argRequest)
      throws JposException;

  /**
   * Registers the fiscal printer of a use.
   *
   * @param argUse the use
   * @param argDevice the printer, or null to remove it
   */
  void setDtvFiscalDevice(String argUse, IDtvFiscalDevice argDevice);
}
