/*
 * Acts as a scanner service whose device is the ScannerViewPanel, placed in the shared service
 * frame while the device is claimed. doClaim loads barcode presets from the JposEntry and builds
 * the panel; doDeviceEnabled toggles it; doRelease disables and removes it. panel_ exists only
 * between claim and release, so that order of calls is required. scanOccurred turns panel scans
 * into scanner data and a completion event.
 */
package dtv.hardware.service.scanner;

import dtv.hardware.service.DtvJposEntry;
import dtv.hardware.service.JposServiceFrame;

import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.TreeSet;

import jpos.config.JposEntry;

/**
 * Swing based scanner service
 */
public class SwingScannerService
    extends AbstractScannerService {
  private ScannerViewPanel panel_;
  private final JposServiceFrame frame_ = JposServiceFrame.getInstance();
  private Collection<String> barcodes_;

  public SwingScannerService(DtvJposEntry argEntry) {
    super(argEntry);
  }

  @Override
  protected void doClaim(int argTimeout) {
    // Must run before the panel is built, because the panel constructor reads getBarcodes.
    readBarcodes();
    panel_ = new ScannerViewPanel(this);
    frame_.addComponent(panel_);
  }

  @Override
  protected void doDeviceEnabled(boolean argNewValue) {
    panel_.setEnabled(argNewValue);
  }

  @Override
  protected void doRelease() {
    // Disabling first unregisters the panel's global key dispatcher before the panel is dropped.
    panel_.setEnabled(false);
    frame_.removeComponent(panel_);
    panel_ = null;
  }

  @Override
  protected String getActualHardwareDescription() {
    return "ORXPOS Virtual Scanner Service";
  }

  @Override
  protected String getActualHardwareName() {
    return "ORXPOS Virtual Scanner Service";
  }

  @Override
  protected String getActualServiceDescription() {
    return "ORXPOS Virtual Scanner";
  }

  /**
   * @return the barcodes_
   */
  Collection<String> getBarcodes() {
    return barcodes_;
  }

  /**
   * @return the "title" property of the JposEntry.
   */
  String getUiTitle() {
    return getProp("title", "Scanner");
  }

  /**
   * Handle scanner data and events.
   */
  void scanOccurred(String argScanData) {
    // Stores the data as UTF-8 bytes with a count of one, then fires the event.
    setScanData(argScanData.getBytes(StandardCharsets.UTF_8));
    setDataCount(1);
    decodeDate();
    fireScanComplete();
  }

  /**
   * Read the JposEntry properties, intended to pick up any "barcode<n>" name
   * that is a String.
   */
  private void readBarcodes() {
    // A TreeSet sorts the values and drops duplicates, so two properties holding the same barcode
    // appear once.
    barcodes_ = new TreeSet<>();
    for (JposEntry.Prop item : getJposEntry()) {
      String name = item.getName();
      if (item.isOfType(String.class)) {
        // Any name with this prefix matches, for example "barcode1" or "barcodeA".
        if (name.startsWith("barcode")) {
          barcodes_.add((String)item.getValue());
        }
      }
    }
  }

}
