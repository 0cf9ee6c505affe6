package dtv.hardware.posprinting;

import dtv.docbuilding.ITextElement;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Prepares the text elements of documents for a printer: a line "{HR}" or "{HR:style}" becomes a
 * horizontal rule across the line, drawn as the printer draws rules of that style. A reprint gets
 * the line "{REPRINT}" replaced by nothing unless it is a reprint.
 */
public class PrintParser {

  private static final Logger _logger = LogManager.getLogger(PrintParser.class);
  private static final Pattern RULE = Pattern.compile("^\\{HR(?::([^}]*))?\\}$");
  private static final String REPRINT_MARK = "{REPRINT}";
  private static final int DEFAULT_LINE_CHARS = 40;

  private IPrinterInfo _printerInfo;

  /**
   * Sets the printer the text is prepared for.
   *
   * @param argPrinterInfo the printer
   */
  public void init(IPrinterInfo argPrinterInfo) {
    _printerInfo = argPrinterInfo;
  }

  /**
   * Prepares the text of an element.
   *
   * @param argElement the element
   * @param argReprint true if the document is a reprint
   * @return the text to print
   */
  public String parseTextElement(ITextElement argElement, boolean argReprint) {
    String text = (argElement == null) ? null : argElement.getText();
    if (text == null) {
      return "";
    }
    StringBuilder sb = new StringBuilder(text.length());
    boolean lineWritten = false;
    String[] lines = text.split("\n", -1);
    for (int i = 0; i < lines.length; i++ ) {
      String line = lines[i];
      String trimmed = line.trim();
      if (REPRINT_MARK.equals(trimmed)) {
        if (!argReprint) {
          continue;
        }
        line = "";
      }
      Matcher m = RULE.matcher(trimmed);
      if (m.matches()) {
        line = makeRule(m.group(1));
      }
      if (lineWritten) {
        sb.append('\n');
      }
      lineWritten = true;
      sb.append(line);
    }
    return sb.toString();
  }

  /** @return the printer the text is prepared for, or null before init */
  protected IPrinterInfo getPrinterInfo() {
    return _printerInfo;
  }

  private String makeRule(String argStyle) {
    IPrinterInfo info = _printerInfo;
    if (info == null) {
      _logger.debug("no printer info; default rule used");
      return repeat('-', DEFAULT_LINE_CHARS);
    }
    String formatting = info.getHorizontalRuleFormatting(argStyle);
    return ((formatting == null) ? "" : formatting) + repeat(info.getHorizontalRuleChar(argStyle), info.getLineChars());
  }

  private static String repeat(char argChar, int argCount) {
    StringBuilder sb = new StringBuilder(Math.max(argCount, 0));
    for (int i = 0; i < argCount; i++ ) {
      sb.append(argChar);
    }
    return sb.toString();
  }
}
