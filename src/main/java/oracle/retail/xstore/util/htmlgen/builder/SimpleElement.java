package oracle.retail.xstore.util.htmlgen.builder;

/**
 * An HTML element without content or end tag, e.g. an image.
 */
public class SimpleElement
    extends Element {

  /**
   * Constructor.
   *
   * @param argTag the tag name, e.g. "img"
   */
  public SimpleElement(String argTag) {
    super(argTag);
  }

  @Override
  public SimpleElement setAttribute(String argName, String argValue) {
    super.setAttribute(argName, argValue);
    return this;
  }

  @Override
  public SimpleElement setId(String argId) {
    return setAttribute("id", argId);
  }

  @Override
  public SimpleElement setStyle(String argStyle) {
    return setAttribute("style", argStyle);
  }

  public SimpleElement setSrc(String argSrc) {
    return setAttribute("src", argSrc);
  }

  public SimpleElement setAlt(String argAlt) {
    return setAttribute("alt", argAlt);
  }

  @Override
  public String getFormattedValue() {
    StringBuilder html = new StringBuilder();
    appendStartTag(html);
    return html.toString();
  }
}
