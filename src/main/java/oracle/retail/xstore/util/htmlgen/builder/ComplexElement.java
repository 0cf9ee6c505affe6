package oracle.retail.xstore.util.htmlgen.builder;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.text.StringEscapeUtils;

/**
 * An HTML element with content: child elements and text, in the order they were added. Text set
 * with {@link #setText(String)} is escaped, except in style and script elements, whose content
 * HTML does not unescape; text set with {@link #setTrustedText(String)} is written as it is.
 */
public class ComplexElement
    extends Element {

  /** Content: child elements, and text as the HTML to write. */
  private final List<Object> _content = new ArrayList<>();

  /**
   * Constructor.
   *
   * @param argTag the tag name, e.g. "div"
   */
  public ComplexElement(String argTag) {
    super(argTag);
  }

  /**
   * Appends child elements.
   *
   * @param argChildren the children
   * @return this element
   */
  public ComplexElement addChild(Element... argChildren) {
    for (Element child : argChildren) {
      _content.add(child);
    }
    return this;
  }

  /**
   * Replaces the text of the element with plain text, which is escaped.
   *
   * @param argText the text
   * @return this element
   */
  public ComplexElement setText(String argText) {
    boolean rawText = "style".equalsIgnoreCase(getTag()) || "script".equalsIgnoreCase(getTag());
    return setTrustedText(rawText ? argText : StringEscapeUtils.escapeHtml4(argText));
  }

  /**
   * Replaces the text of the element with HTML that is written as it is.
   *
   * @param argHtml the HTML, already escaped where needed
   * @return this element
   */
  public ComplexElement setTrustedText(String argHtml) {
    _content.removeIf(item -> item instanceof String);
    if (argHtml != null) {
      _content.add(argHtml);
    }
    return this;
  }

  public ComplexElement setTarget(String argTarget) {
    return setAttribute("target", argTarget);
  }

  @Override
  public ComplexElement setAttribute(String argName, String argValue) {
    super.setAttribute(argName, argValue);
    return this;
  }

  @Override
  public ComplexElement setId(String argId) {
    return setAttribute("id", argId);
  }

  @Override
  public ComplexElement setStyle(String argStyle) {
    return setAttribute("style", argStyle);
  }

  @Override
  public String getFormattedValue() {
    StringBuilder html = new StringBuilder();
    appendStartTag(html);
    for (Object item : _content) {
      html.append((item instanceof Element) ? ((Element) item).getFormattedValue() : item);
    }
    html.append("</").append(getTag()).append('>');
    return html.toString();
  }
}
