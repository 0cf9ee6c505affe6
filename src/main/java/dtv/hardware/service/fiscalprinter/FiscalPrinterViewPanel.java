/*
 * Shows printer output in a monospaced, read-only Swing text area and can also append it to a log
 * file. Callers send text through printText, which breaks it into chunks of at most lineChars_
 * characters. Each chunk goes to the screen, and also to the file when openFileOutput has
 * succeeded. clearOutput empties only the screen.
 */
package dtv.hardware.service.fiscalprinter;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagLayout;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.TitledBorder;

public class FiscalPrinterViewPanel
  extends JPanel {

  private static final long serialVersionUID = 1L;

  private static final String LINE_FEED = "\n";

  private final int lineChars_;

  private JTextArea printArea_ = null;

  private PrintWriter filePrinter_ = null;

  public FiscalPrinterViewPanel(int lineChars, int width, int height) {
    super();
    setBorder(new TitledBorder("Fiscal Printer"));
    setLayout(new GridBagLayout());

    printArea_ = new JTextArea();
    printArea_.setFont(new Font("monospaced", Font.PLAIN, 12));
    printArea_.setEditable(false);
    printArea_.setLineWrap(true);
    // Sizes the area to lineChars columns so that one chunk from printText fits on one row.
    printArea_.setColumns(lineChars);
    lineChars_ = lineChars;
    JScrollPane scroll =
        new JScrollPane(printArea_, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
            JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    scroll.setPreferredSize(new Dimension(width, height));
    add(scroll);
  }

  /**
   * Clears only the screen; lines already written to the log file remain.
   */
  public void clearOutput() {
    printArea_.setText(null);
  }

  /**
   * Any exception is ignored, including the case where openFileOutput never created a writer.
   */
  public void closeFileOutput() {
    try {
      filePrinter_.close();
    }
    catch (Exception ex) {
    }
  }

  public void openFileOutput() {
    try {
      // Opens the file in append mode with auto-flush, so output from earlier sessions is kept and
      // each line is written at once; on failure the writer stays null and output goes only to the
      // screen.
      filePrinter_ =
          new PrintWriter(new FileWriter(new File("log/fiscalPrinter.out"), true), true);
    }
    catch (IOException e) {
      e.printStackTrace();
    }
  }

  /**
   * Trims the text and emits chunks of lineChars_ characters, recursing on the remainder, which is
   * trimmed again. For example, with a width of 40, a 95-character string prints 40, 40 and 15
   * characters; blank text prints nothing.
   */
  public void printText(String text) {
    if (text.trim().length() > 0) {
      if (text.trim().length() > lineChars_) {
        appendText(text.trim().substring(0, lineChars_));
        appendText(LINE_FEED, false);
        printText(text.trim().substring(lineChars_));
      }
      else {
        appendText(text.trim());
        appendText(LINE_FEED, false);
      }
    }
  }

  protected void appendText(String text) {
    appendText(text, true);
  }

  protected void appendText(String text, boolean flowToFileInd) {
    printArea_.append(text);
    // The screen's line feed is passed with false, so the file gets each chunk once through
    // println rather than an extra blank line.
    if ((filePrinter_ != null) && flowToFileInd) {
      filePrinter_.println(text);
    }
  }
}
