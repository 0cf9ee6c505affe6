package dtv.jmx;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

/**
 * Base class of the program's management beans: renders their reports as HTML for display in a
 * JMX console.
 */
public abstract class AbstractDtvMBean {

  /**
   * Renders a report as HTML. The report may hold markup; its line breaks become HTML line breaks
   * and its leading spaces are kept. The text is set in <code>tt</code> and followed by a
   * <code>small</code> line naming the bean and the time of the report.
   *
   * @param argReport the report; its <code>toString()</code> is rendered
   * @return the HTML
   */
  protected String toHtmlString(Object argReport) {
    String text = String.valueOf(argReport);
    StringBuilder sb = new StringBuilder(text.length() + 128);
    sb.append("<tt>");
    String[] lines = text.split("\r?\n", -1);
    for (int i = 0; i < lines.length; i++) {
      String line = lines[i];
      int indent = 0;
      while ((indent < line.length()) && (line.charAt(indent) == ' ')) {
        sb.append("&nbsp;");
        indent++;
      }
      sb.append(line, indent, line.length());
      if (i < lines.length - 1) {
        sb.append("<br/>\n");
      }
    }
    sb.append("</tt><br/>\n<small>").append(getClass().getSimpleName()).append(" - ")
        .append(LocalDateTime.now().format(DateTimeFormatter.ISO_LOCAL_DATE_TIME)).append("</small>");
    return sb.toString();
  }
}
