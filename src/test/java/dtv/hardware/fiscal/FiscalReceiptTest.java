package dtv.hardware.fiscal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import dtv.cheetah.RunningWebApp;
import dtv.hardware.fiscal.elements.FiscalJposCommand;
import dtv.hardware.fiscal.request.FiscalPrinterRequest;
import dtv.hardware.service.fiscalprinter.FiscalPrinterViewPanel;
import dtv.util.temp.InjectionHammer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;

/**
 * A fiscal receipt printed through the fiscal printer hub of the running application: the fiscal
 * device that the hardware manager started for use "Fiscal" drives the simulated printer.
 */
public class FiscalReceiptTest {

  /** The web application, started before the tests of this class and stopped after them. */
  @RegisterExtension
  static final RunningWebApp APP = new RunningWebApp();

  @Inject
  private IFiscalPrinterHub _hub;

  @Test
  public void receiptWithItemAndTotalShowsOnThePrinter()
      throws Exception {
    InjectionHammer.forceAtInjectProcessing(this);
    FiscalPrinterRequest request = new FiscalPrinterRequest();
    request.appendElement(printerState(FiscalPrinterModeEnum.BEGIN_FISCALRECEIPT));
    FiscalJposCommand item = new FiscalJposCommand("printRecItem", "Blue shirt");
    item.addAttribute("price", "1999");
    item.addAttribute("quantity", "1");
    item.addAttribute("vatinfo", "1");
    item.addAttribute("unitprice", "1999");
    item.addAttribute("unitname", "pc");
    request.appendElement(item);
    FiscalJposCommand total = new FiscalJposCommand("printRecTotal", "Cash");
    total.addAttribute("total", "1999");
    total.addAttribute("payment", "2000");
    request.appendElement(total);
    request.appendElement(printerState(FiscalPrinterModeEnum.END_FISCALRECEIPT));

    _hub.processRequest("Fiscal", request);

    assertEquals(List.of("-- BEGIN FISCAL RECEIPT --", "1 - 19.99 - 19.99", "Blue shirt - 1 - pc", "Cash - 20 - 19.99",
        "-- END FISCAL RECEIPT --"), lastReceipt());
  }

  /** The Z report of the day's end is taken by the printer of the shipped jpos.xml, which names no sequences. */
  @Test
  public void zReportIsTakenByThePrinter()
      throws Exception {
    InjectionHammer.forceAtInjectProcessing(this);
    FiscalPrinterRequest request = new FiscalPrinterRequest();
    request.appendElement(new FiscalJposCommand("printZReport", ""));

    _hub.processRequest("Fiscal", request);
  }

  private static FiscalJposCommand printerState(FiscalPrinterModeEnum argMode) {
    FiscalJposCommand command = new FiscalJposCommand("setPrinterState", String.valueOf(argMode.getValue()));
    command.addAttribute("printheader", "1");
    return command;
  }

  /** The lines of the last receipt the simulated printer shows. */
  private static List<String> lastReceipt()
      throws Exception {
    SwingUtilities.invokeAndWait(() -> { });
    JTextArea area = null;
    // earlier tests in this JVM may have left the printer windows of their own app runs
    for (Frame frame : Frame.getFrames()) {
      JTextArea found = findPrintArea(frame, false);
      area = ((found != null) && found.getText().contains("-- BEGIN FISCAL RECEIPT --")) ? found : area;
    }
    assertNotNull(area, "no simulated fiscal printer");
    String text = area.getText();
    List<String> lines = Arrays.asList(text.substring(text.lastIndexOf("-- BEGIN FISCAL RECEIPT --")).split("\n"));
    return lines.subList(0, Math.min(lines.size(), lines.indexOf("-- END FISCAL RECEIPT --") + 1));
  }

  private static JTextArea findPrintArea(Component argComponent, boolean argInPanel) {
    if (argInPanel && (argComponent instanceof JTextArea)) {
      return (JTextArea) argComponent;
    }
    if (argComponent instanceof Container) {
      for (Component child : ((Container) argComponent).getComponents()) {
        JTextArea area = findPrintArea(child, argInPanel || (argComponent instanceof FiscalPrinterViewPanel));
        if (area != null) {
          return area;
        }
      }
    }
    return null;
  }
}
