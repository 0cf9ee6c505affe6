package dtv.hardware.service.scanner;

import dtv.barcode.BarcodeType;
import dtv.hardware.service.AbstractDeviceService;
import dtv.hardware.service.DtvJposEntry;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import jpos.JposException;
import jpos.ScannerConst;
import jpos.services.ScannerService14;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Base of the simulated JavaPOS scanners: holds the scan data properties and delivers the data
 * event. Raw scan data starts with the {@link Symbology#getID() identifier} of its symbology,
 * which decoding turns into the scan data type and label.
 */
public abstract class AbstractScannerService
    extends AbstractDeviceService
    implements ScannerService14 {

  private static final Logger logger_ = LogManager.getLogger(AbstractScannerService.class);
  private static List<Symbology> symbologies_;

  private boolean decodeData_ = false;
  private byte[] scanData_ = new byte[0];
  private byte[] scanDataLabel_ = new byte[0];
  private int scanDataType_ = ScannerConst.SCAN_SDT_UNKNOWN;

  protected AbstractScannerService(DtvJposEntry argEntry) {
    super(argEntry);
  }

  /** {@inheritDoc} */
  @Override
  public synchronized void clearInput()
      throws JposException {
    verifyClaimed();
    setDataCount(0);
    scanData_ = new byte[0];
    scanDataLabel_ = new byte[0];
    scanDataType_ = ScannerConst.SCAN_SDT_UNKNOWN;
  }

  /** {@inheritDoc} */
  @Override
  public boolean getDecodeData()
      throws JposException {
    verifyOpen();
    return decodeData_;
  }

  /** {@inheritDoc} */
  @Override
  public byte[] getScanData()
      throws JposException {
    verifyOpen();
    return scanData_.clone();
  }

  /** {@inheritDoc} */
  @Override
  public byte[] getScanDataLabel()
      throws JposException {
    verifyOpen();
    return decodeData_ ? scanDataLabel_.clone() : new byte[0];
  }

  /** {@inheritDoc} */
  @Override
  public int getScanDataType()
      throws JposException {
    verifyOpen();
    return decodeData_ ? scanDataType_ : ScannerConst.SCAN_SDT_UNKNOWN;
  }

  /** {@inheritDoc} */
  @Override
  public void setDecodeData(boolean argDecodeData)
      throws JposException {
    verifyOpen();
    decodeData_ = argDecodeData;
  }

  /**
   * Splits the raw scan data into the symbology identifier and the label, and sets the scan data
   * type and label from them. Data without a known identifier is of unknown type, and all of it is
   * the label.
   */
  protected void decodeDate() {
    String raw = new String(scanData_, StandardCharsets.UTF_8);
    scanDataType_ = ScannerConst.SCAN_SDT_UNKNOWN;
    scanDataLabel_ = scanData_.clone();
    for (Symbology symbology : getSymbologies()) {
      if (raw.startsWith(symbology.getID())) {
        scanDataType_ = symbology.getJposType();
        scanDataLabel_ = raw.substring(symbology.getID().length()).getBytes(StandardCharsets.UTF_8);
        break;
      }
    }
  }

  /**
   * Delivers the scanned data to the application as a data event, unless events are frozen or
   * data events are disabled; the data then waits until they are enabled again.
   */
  protected void fireScanComplete() {
    fireDataEvent(0);
  }

  /** {@inheritDoc} */
  @Override
  protected String getDeviceType() {
    return "Scanner";
  }

  /**
   * Gets the symbologies known to both JavaPOS and the barcode types.
   *
   * @return the symbologies
   */
  protected List<Symbology> getSymbologies() {
    synchronized (AbstractScannerService.class) {
      if (symbologies_ == null) {
        List<Symbology> list = new ArrayList<>();
        List<Field> fields = new ArrayList<>(Arrays.asList(ScannerConst.class.getFields()));
        for (Field field : fields) {
          if (Modifier.isStatic(field.getModifiers()) && (field.getType() == int.class)
              && field.getName().startsWith("SCAN_SDT_")) {
            try {
              int jposType = field.getInt(null);
              BarcodeType type = BarcodeType.forJposEnum(jposType);
              if (type != null) {
                list.add(new Symbology(jposType, type));
              }
            }
            catch (Exception ex) {
              logger_.debug("no barcode type for {}", field.getName(), ex);
            }
          }
        }
        symbologies_ = Collections.unmodifiableList(list);
      }
      return symbologies_;
    }
  }

  /**
   * Sets the raw scan data.
   *
   * @param argScanData the data, symbology identifier first
   */
  protected void setScanData(byte[] argScanData) {
    scanData_ = (argScanData == null) ? new byte[0] : argScanData.clone();
  }
}
