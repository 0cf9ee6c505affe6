package dtv.hardware.custdisplay;

import static org.junit.jupiter.api.Assertions.*;

import dtv.cheetah.RunningWebApp;
import dtv.data2.access.DataFactory;
import dtv.data2.access.impl.DaoMapping;
import dtv.data2.access.impl.DaoState;
import dtv.hardware.HardwareMgr;
import dtv.hardware.cashdrawer.IDtvCashDrawer;
import dtv.hardware.cashdrawer.ip.StandInNetworkCashDrawer;
import dtv.hardware.service.JposServiceFrame;
import dtv.hardware.service.fiscalprinter.FiscalPrinterViewPanel;
import dtv.hardware.service.linedisplay.LineDisplayPanel;
import dtv.hardware.types.HardwareType;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.awt.Frame;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;

/**
 * The server's own devices of HardwareConfig.xml, opened at start: the pole display with its
 * renderer, the network cash drawer against its stand-in, and the hardware types that the start
 * describes from the store's device rows.
 */
public class ConfiguredDevicesTest {

  /** The network drawer of the seeded station, listening on a free port that the server is told. */
  static final StandInNetworkCashDrawer DRAWER;
  static {
    try {
      DRAWER = new StandInNetworkCashDrawer(0);
    }
    catch (IOException ex) {
      throw new IllegalStateException(ex);
    }
    System.setProperty("dtv.hardware.ipcashdrawer.port", Integer.toString(DRAWER.getPort()));
  }

  /** The web application, started before the tests of this class and stopped after them. */
  @RegisterExtension
  static final RunningWebApp APP = new RunningWebApp();

  private static HardwareMgr hardware() {
    return APP.getContext().getBean(HardwareMgr.class);
  }

  @Test
  public void poleDisplayShowsLinesWithoutUnitPrice() {
    DtvCustDisplay display = hardware().getDevice(HardwareType.forUse("LineDisplay", "POLE"), DtvCustDisplay.class);
    assertTrue(display.isPresent());
    ISaleReturnLineItem line = DataFactory.createTransientObject(ISaleReturnLineItem.class);
    DaoState state = DaoMapping.getState(line);
    state.set("itemDescription", "Coffee");
    state.set("quantity", new BigDecimal("2"));
    state.set("unitPrice", new BigDecimal("1.50"));
    state.set("extendedAmount", new BigDecimal("3.00"));

    assertTrue(((CustDisplayNoUnitPriceRenderer) display.getRenderer()).handleLineItem(line));

    // the window of the simulated devices has the display's text, row by row, as its title
    String[] rows = Arrays.stream(Frame.getFrames()).map(Frame::getTitle).filter(t -> t.startsWith("Coffee"))
        .findFirst().orElse("no display window shows Coffee").split("\n");
    assertTrue(rows[1].contains("3.00") && !rows[1].contains("1.50"), rows[1]);
  }

  /** The start shows the window of the simulated devices, with the receipt panel and the pole display. */
  @Test
  public void devicesWindowIsShownAfterTheStart()
      throws Exception {
    SwingUtilities.invokeAndWait(() -> {});
    JposServiceFrame window = JposServiceFrame.getInstance();
    assertTrue(window.isVisible());
    List<Class<?>> panels = Arrays.stream(((JFrame) window.getDialogParent()).getContentPane().getComponents())
        .map(Object::getClass).collect(Collectors.toList());
    assertTrue(panels.contains(FiscalPrinterViewPanel.class) && panels.contains(LineDisplayPanel.class), panels.toString());
  }

  @Test
  public void ipDrawerOpensAgainstItsStandIn() {
    IDtvCashDrawer drawer = hardware().getDevice(HardwareType.forUse("CashDrawer", "IP_CASHDRAWER"), IDtvCashDrawer.class);
    assertTrue(drawer.isPresent());
    assertFalse(drawer.isDrawerOpened());

    drawer.openDrawer();

    assertTrue(DRAWER.isOpen());
    assertTrue(drawer.isDrawerOpened());
    DRAWER.closeDrawer();
    assertFalse(drawer.isDrawerOpened());
  }

  @Test
  public void startDescribesTheHardwareTypesOfTheStoreAndStation() {
    // stored family LINE_DISPLAY for all workstations, CASH_DRAWER for the server's own (1)
    assertEquals("Pole display", HardwareType.forUse("LineDisplay", "POLE").getDescription());
    assertEquals("Network cash drawer", HardwareType.forUse("CashDrawer", "IP_CASHDRAWER").getDescription());
  }
}
