/*
 * Drives the simulated scanner service through the JavaPOS Scanner control, the way a POS program
 * would use it. Each test gets a freshly opened control with a data listener attached. Where
 * needed, the test claims and enables the device, then pushes a scan straight into the opened
 * service. It checks what the listener recorded in _received along with the control's properties.
 * The listener turns every delivered data event into "type:label" text, so comparing one list
 * checks the count, the order and the content together. Closing after every test lets the next
 * setup open the same logical name again.
 */
package dtv.hardware.service.scanner;

import static org.junit.jupiter.api.Assertions.*;

import dtv.cheetah.RunningWebApp;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import jpos.JposConst;
import jpos.JposException;
import jpos.Scanner;
import jpos.ScannerConst;
import jpos.events.DataEvent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;

/**
 * The simulated scanner as a POS program uses it: the JavaPOS Scanner control opens the logical
 * name "SwingScanner" of jpos.xml, claims and enables it, and receives what is scanned in the
 * simulated scanner as data events.
 */
public class SwingScannerServiceTest {

  /** The web application, started before the tests of this class and stopped after them. */
  @RegisterExtension
  static final RunningWebApp APP = new RunningWebApp();

  /**
   * Written only by dataOccurred, which adds one entry per delivered data event. An empty list
   * means nothing was delivered.
   */
  private final List<String> _received = new ArrayList<>();
  /**
   * Uses the subclass rather than jpos.Scanner so that scan can reach the service that open
   * attached.
   */
  private ScannerControl _scanner;

  @BeforeEach
  public void openScanner()
      throws Exception {
    _scanner = new ScannerControl();
    _scanner.open("SwingScanner");
    // Registered after open, so every event of the test reaches dataOccurred.
    _scanner.addDataListener(this::dataOccurred);
  }

  @AfterEach
  public void closeScanner()
      throws Exception {
    _scanner.close();
  }

  @Test
  public void scanArrivesAsDataEventWithDataAndType()
      throws Exception {
    claimAndEnable();
    // Asks the service to fill ScanDataType and the decoded ScanDataLabel. The listener reads both
    // of them.
    _scanner.setDecodeData(true);

    scan(ScannerConst.SCAN_SDT_EAN13, "4006381333931");

    // For example, an EAN-13 scan is recorded as the integer value of SCAN_SDT_EAN13, a colon, and
    // the 13 digits.
    assertEquals(List.of(ScannerConst.SCAN_SDT_EAN13 + ":4006381333931"), _received);
    assertFalse(_scanner.getDataEventEnabled(), "delivery disables data events");
    assertTrue(_scanner.getDeviceEnabled(), "without AutoDisable the scanner stays enabled");
  }

  @Test
  public void enableNeedsClaimAndUseNeedsEnable()
      throws Exception {
    // A device that is opened but not claimed must refuse to be enabled.
    JposException notClaimed = assertThrows(JposException.class, () -> _scanner.setDeviceEnabled(true));
    assertEquals(JposConst.JPOS_E_NOTCLAIMED, notClaimed.getErrorCode());

    _scanner.claim(1000);
    // A device that is claimed but not enabled must refuse other calls, shown here with
    // checkHealth.
    JposException disabled = assertThrows(JposException.class, () -> _scanner.checkHealth(JposConst.JPOS_CH_INTERNAL));
    assertEquals(JposConst.JPOS_E_DISABLED, disabled.getErrorCode());

    _scanner.setDeviceEnabled(true);
    // Enabling and then releasing shows that release clears DeviceEnabled, which the fresh claim
    // then reads back.
    _scanner.release();
    _scanner.claim(1000);
    assertFalse(_scanner.getDeviceEnabled(), "release disables the device");
  }

  @Test
  public void dataWaitsWhileDataEventsAreDisabledOrEventsFrozen()
      throws Exception {
    claimAndEnable();
    _scanner.setDecodeData(true);
    _scanner.setDataEventEnabled(false);
    scan(ScannerConst.SCAN_SDT_UPCA, "012345678905");
    assertEquals(List.of(), _received);
    // The scan is queued rather than lost: DataCount counts it while delivery is held.
    assertEquals(1, _scanner.getDataCount());

    _scanner.setFreezeEvents(true);
    _scanner.setDataEventEnabled(true);
    // The assertion follows at once, so a delivery on any thread would already have been seen.
    assertEquals(List.of(), _received, "frozen events hold the data");

    _scanner.setFreezeEvents(false);
    // Checked right after unfreezing, so the queued event must be delivered before setFreezeEvents
    // returns. Delivery empties the queue back to DataCount 0.
    assertEquals(List.of(ScannerConst.SCAN_SDT_UPCA + ":012345678905"), _received);
    assertEquals(0, _scanner.getDataCount());
  }

  @Test
  public void autoDisableDisablesTheScannerOnDelivery()
      throws Exception {
    claimAndEnable();
    _scanner.setAutoDisable(true);

    scan(ScannerConst.SCAN_SDT_EAN8, "96385074");

    assertEquals(1, _received.size());
    assertFalse(_scanner.getDeviceEnabled());
  }

  private void claimAndEnable()
      throws JposException {
    // Waits up to 1000 ms for exclusive access.
    _scanner.claim(1000);
    _scanner.setDeviceEnabled(true);
    _scanner.setDataEventEnabled(true);
  }

  private void dataOccurred(DataEvent argEvent) {
    try {
      // The label bytes are read as UTF-8 text to build the "type:label" entry.
      _received.add(_scanner.getScanDataType() + ":"
          + new String(_scanner.getScanDataLabel(), StandardCharsets.UTF_8));
    }
    catch (JposException ex) {
      // The exception text goes into the list, so a failed read shows up in the test's list
      // comparison.
      _received.add(ex.toString());
    }
  }

  /** A scan entered in the simulated scanner: the symbology's identifier, then the label. */
  private void scan(int argJposType, String argLabel) {
    SwingScannerService service = _scanner.getService();
    // Takes the first symbology whose JPOS type matches. orElseThrow fails the test if the service
    // offers none.
    Symbology symbology = service.getSymbologies().stream()
        .filter(s -> s.getJposType() == argJposType).findFirst().orElseThrow();
    // The service receives the raw input, the symbology ID followed by the label, as if it were
    // typed into the simulated scanner.
    service.scanOccurred(symbology.getID() + argLabel);
  }

  /** The Scanner control, giving the test the service it opened. */
  private static class ScannerControl
      extends Scanner {
    SwingScannerService getService() {
      // Casts the control's protected service field, which open set to the service behind
      // "SwingScanner".
      return (SwingScannerService) service;
    }
  }
}
