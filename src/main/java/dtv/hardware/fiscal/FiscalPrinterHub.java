/*
 * Keeps a registry of fiscal printers by use and runs a request's commands on the registered
 * device in order, handing each command to the device's handler for its command class.
 * processRequest holds the device's _processing lock for the whole request, so requests on one
 * device do not interleave, and it returns the results the handlers stored in one map. A
 * DtvFiscalDevice must be registered for a use with setDtvFiscalDevice before requests for that
 * use can run.
 */
package dtv.hardware.fiscal;

import dtv.hardware.fiscal.elements.AbstractFiscalCommand;
import dtv.hardware.fiscal.elements.FiscalDocElementCommand;
import dtv.hardware.fiscal.elements.FiscalGetDataCommand;
import dtv.hardware.fiscal.elements.FiscalJposCommand;
import dtv.hardware.fiscal.elements.FiscalJposDirectIOCommand;
import dtv.hardware.fiscal.elements.FiscalTransBarcodeCommand;
import dtv.hardware.fiscal.request.FiscalPrinterRequest;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import jpos.JposConst;
import jpos.JposException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Holds the fiscal printer of each use and runs requests on it one at a time, under the printer's
 * processing lock.
 */
public class FiscalPrinterHub
    implements IFiscalPrinterHub {

  private static final Logger _logger = LogManager.getLogger(FiscalPrinterHub.class);

  /**
   * ConcurrentHashMap, so registration and lookup can come from different threads; it accepts no
   * null keys or values, which is why the accessors check for null first.
   */
  private final Map<String, IDtvFiscalDevice> _devices = new ConcurrentHashMap<>();

  /** {@inheritDoc} */
  @Override
  public IDtvFiscalDevice getDtvFiscalDevice(String argUse) {
    return (argUse == null) ? null : _devices.get(argUse);
  }

  /** {@inheritDoc} */
  @Override
  public Map<String, String> processRequest(String argUse, FiscalPrinterRequest argRequest)
      throws JposException {
    IDtvFiscalDevice device = getDtvFiscalDevice(argUse);
    // Any other IDtvFiscalDevice implementation registered for the use is refused like a missing
    // one, because the handlers and the lock belong to DtvFiscalDevice.
    if (!(device instanceof DtvFiscalDevice)) {
      throw new JposException(JposConst.JPOS_E_NOHARDWARE, "no fiscal printer for use " + argUse);
    }
    DtvFiscalDevice fiscal = (DtvFiscalDevice) device;
    // Insertion ordered, so keys appear in the order the commands stored them; doc element and
    // barcode commands get no map and add nothing to it.
    Map<String, String> responses = new LinkedHashMap<>();
    fiscal._processing.lock();
    try {
      for (AbstractFiscalCommand element : argRequest.getElements()) {
        _logger.debug("{}: {}", argUse, element);
        if (element instanceof FiscalJposCommand) {
          fiscal.manageFiscalJposCommand((FiscalJposCommand) element, responses);
        }
        else if (element instanceof FiscalGetDataCommand) {
          fiscal.manageFiscalGetDataCommand((FiscalGetDataCommand) element, responses);
        }
        else if (element instanceof FiscalDocElementCommand) {
          fiscal.manageFiscalDocElementCommand((FiscalDocElementCommand) element);
        }
        else if (element instanceof FiscalJposDirectIOCommand) {
          fiscal.manageFiscalJposDirectIOCommand((FiscalJposDirectIOCommand) element, responses);
        }
        else if (element instanceof FiscalTransBarcodeCommand) {
          fiscal.manageFiscalTransBarcodeCommand((FiscalTransBarcodeCommand) element);
        }
        else {
          // Commands before the unknown one have already run on the printer, and their results are
          // lost with the map.
          throw new JposException(JposConst.JPOS_E_ILLEGAL, "unknown fiscal command " + element);
        }
      }
    }
    finally {
      fiscal._processing.unlock();
    }
    return responses;
  }

  /** {@inheritDoc} */
  @Override
  public void setDtvFiscalDevice(String argUse, IDtvFiscalDevice argDevice) {
    if (argUse == null) {
      return;
    }
    if (argDevice == null) {
      _devices.remove(argUse);
    }
    else {
      _devices.put(argUse, argDevice);
    }
  }
}
