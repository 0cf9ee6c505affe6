package dtv.hardware.service;

import static org.junit.jupiter.api.Assertions.*;

import dtv.cheetah.RunningWebApp;
import dtv.hardware.service.msr.SwingMsrService;

import java.util.ArrayList;
import java.util.List;

import jpos.CashDrawer;
import jpos.CashDrawerConst;
import jpos.LineDisplay;
import jpos.LineDisplayConst;
import jpos.MSR;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;

/**
 * The simulated cash drawer, customer display and card reader as a POS program uses them: the
 * JavaPOS controls open the logical names of jpos.xml, claim and enable the devices and use them.
 */
public class SwingDevicesTest {

  /** The web application, started before the tests of this class and stopped after them. */
  @RegisterExtension
  static final RunningWebApp APP = new RunningWebApp();

  @Test
  public void openDrawerReportsOpenAndPostsTheStatus()
      throws Exception {
    CashDrawer drawer = new CashDrawer();
    List<Integer> statuses = new ArrayList<>();
    drawer.addStatusUpdateListener(e -> statuses.add(e.getStatus()));
    drawer.open("SwingCashDrawer");
    try {
      drawer.claim(1000);
      drawer.setDeviceEnabled(true);
      assertFalse(drawer.getDrawerOpened());

      drawer.openDrawer();

      assertTrue(drawer.getDrawerOpened());
      assertEquals(List.of(CashDrawerConst.CASH_SUE_DRAWEROPEN), statuses);
    }
    finally {
      drawer.close();
    }
  }

  @Test
  public void textWrittenToTheDisplayShowsInItsModel()
      throws Exception {
    LineDisplay display = new LineDisplay();
    display.open("SwingLineDisplay");
    try {
      display.claim(1000);
      display.setDeviceEnabled(true);
      assertEquals(2, display.getDeviceRows());
      assertEquals(20, display.getDeviceColumns());

      display.clearText();
      display.displayTextAt(1, 0, "Total          12.50", LineDisplayConst.DISP_DT_NORMAL);

      // the display window's title mirrors the model's text, row by row
      String[] rows = JposServiceFrame.getInstance().frame_.getTitle().split("\n");
      assertEquals("Total          12.50", rows[1]);
      assertEquals("", rows[0].trim());
    }
    finally {
      display.close();
    }
  }

  @Test
  public void swipedCardArrivesAsDataEventWithItsAccount()
      throws Exception {
    MsrControl msr = new MsrControl();
    List<String> accounts = new ArrayList<>();
    msr.addDataListener(e -> {
      try {
        accounts.add(msr.getAccountNumber() + " " + msr.getExpirationDate() + " " + msr.getSurname());
      }
      catch (Exception ex) {
        accounts.add(ex.toString());
      }
    });
    msr.open("SwingMSR");
    try {
      msr.claim(1000);
      msr.setDeviceEnabled(true);
      msr.setParseDecodeData(true);
      msr.setDataEventEnabled(true);

      msr.getService().swipeOccurred(
          "Test card|%B4111111111111111^TEST/CARD^30121010000000000000?|;4111111111111111=30121010000000000000?");

      assertEquals(List.of("4111111111111111 3012 TEST"), accounts);
    }
    finally {
      msr.close();
    }
  }

  /** The MSR control, giving the test the service it opened. */
  private static class MsrControl
      extends MSR {
    SwingMsrService getService() {
      return (SwingMsrService) service;
    }
  }
}
