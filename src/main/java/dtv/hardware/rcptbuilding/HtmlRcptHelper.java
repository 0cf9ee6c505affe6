package dtv.hardware.rcptbuilding;

import dtv.docbuilding.IBarcodeElement;
import dtv.docbuilding.IDocElement;
import dtv.docbuilding.IPageBreakElement;
import dtv.docbuilding.IPictureElement;
import dtv.docbuilding.ISignatureElement;
import dtv.docbuilding.ITextElement;

/**
 * Writes a receipt as an HTML page laid out like the paper receipt: text in a fixed width font,
 * as many characters on a line as the printer has, pictures as images, barcodes by their data.
 */
public class HtmlRcptHelper {

  private static final int DEFAULT_LINE_CHARACTERS = 40;

  private int _lineCharacters = DEFAULT_LINE_CHARACTERS;
  private String _lineStyle;

  /**
   * Sets the characters on a receipt line.
   *
   * @param argLineCharacters the characters on a line
   */
  public void setLineCharacters(int argLineCharacters) {
    _lineCharacters = (argLineCharacters > 0) ? argLineCharacters : DEFAULT_LINE_CHARACTERS;
  }

  /**
   * Sets extra CSS for the receipt lines.
   *
   * @param argLineStyle CSS declarations (e.g. "font-size: 9pt"), or null for none
   */
  public void setLineStyle(String argLineStyle) {
    _lineStyle = argLineStyle;
  }

  /**
   * Writes a receipt as HTML.
   *
   * @param argRcpt the receipt
   * @return the HTML page
   */
  public String toHtml(IRcpt argRcpt) {
    StringBuilder sb = new StringBuilder(4096);
    sb.append("<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\"/>")
        .append("<style type=\"text/css\">pre { font-family: monospace; margin: 0; width: ").append(_lineCharacters)
        .append("ch;");
    if (_lineStyle != null) {
      sb.append(' ').append(escape(_lineStyle));
    }
    sb.append(" } .barcode { text-align: center; } .page { page-break-after: always; }</style></head><body>");
    IDocElement[] elements = (argRcpt == null) ? null : argRcpt.getElements();
    if (elements != null) {
      for (IDocElement element : elements) {
        appendElement(sb, element);
      }
    }
    return sb.append("</body></html>").toString();
  }

  private void appendElement(StringBuilder argSb, IDocElement argElement) {
    if (argElement instanceof ITextElement) {
      String text = ((ITextElement) argElement).getText();
      argSb.append("<pre>").append(escape(wrap((text == null) ? "" : text))).append("</pre>");
    }
    else if (argElement instanceof IPictureElement) {
      IPictureElement picture = (IPictureElement) argElement;
      argSb.append("<div><img src=\"").append(escape(picture.getFileName())).append('"');
      if (picture.getWidth() > 0) {
        argSb.append(" width=\"").append(picture.getWidth()).append('"');
      }
      argSb.append("/></div>");
    }
    else if (argElement instanceof IBarcodeElement) {
      IBarcodeElement barcode = (IBarcodeElement) argElement;
      argSb.append("<pre class=\"barcode\">");
      if (barcode.getPrefix() != null) {
        argSb.append(escape(barcode.getPrefix()));
      }
      argSb.append(escape(String.valueOf(barcode.getContent()))).append("</pre>");
    }
    else if (argElement instanceof ISignatureElement) {
      argSb.append("<pre>[signature]</pre>");
    }
    else if (argElement instanceof IPageBreakElement) {
      argSb.append("<div class=\"page\"></div>");
    }
  }

  private String wrap(String argText) {
    StringBuilder sb = new StringBuilder(argText.length() + 16);
    boolean first = true;
    for (String line : argText.split("\n", -1)) {
      if (!first) {
        sb.append('\n');
      }
      first = false;
      for (int start = 0; start < line.length(); start += _lineCharacters) {
        if (start > 0) {
          sb.append('\n');
        }
        sb.append(line, start, Math.min(start + _lineCharacters, line.length()));
      }
    }
    return sb.toString();
  }

  private static String escape(String argText) {
    return (argText == null) ? ""
        : argText.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
  }
}
