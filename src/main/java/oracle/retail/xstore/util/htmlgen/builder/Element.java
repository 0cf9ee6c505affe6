package oracle.retail.xstore.util.htmlgen.builder;

import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.commons.text.StringEscapeUtils;

/**
 * An HTML element with attributes; {@link #getFormattedValue()} gives its HTML text. Attribute
 * values are escaped.
 */
public abstract class Element {

  private final String _tag;
  private final Map<String, String> _attributes = new LinkedHashMap<>();

  /**
   * Constructor.
   *
   * @param argTag the tag name, e.g. "div"
   */
  protected Element(String argTag) {
    _tag = argTag;
  }

  public String getTag() {
    return _tag;
  }

  /**
   * Sets an attribute; a null value removes it.
   *
   * @param argName the attribute name
   * @param argValue the value
   * @return this element
   */
  public Element setAttribute(String argName, String argValue) {
    if (argValue == null) {
      _attributes.remove(argName);
    }
    else {
      _attributes.put(argName, argValue);
    }
    return this;
  }

  public Element setId(String argId) {
    return setAttribute("id", argId);
  }

  public Element setStyle(String argStyle) {
    return setAttribute("style", argStyle);
  }

  /**
   * Returns the HTML text of the element.
   *
   * @return the HTML text
   */
  public abstract String getFormattedValue();

  @Override
  public String toString() {
    return getFormattedValue();
  }

  /**
   * Appends the start tag with the attributes.
   *
   * @param argHtml the text to append to
   */
  protected void appendStartTag(StringBuilder argHtml) {
    argHtml.append('<').append(_tag);
    for (Map.Entry<String, String> attribute : _attributes.entrySet()) {
      argHtml.append(' ').append(attribute.getKey()).append("=\"")
          .append(StringEscapeUtils.escapeHtml4(attribute.getValue())).append('"');
    }
    argHtml.append('>');
  }
}
