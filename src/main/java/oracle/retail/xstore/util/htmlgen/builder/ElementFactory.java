/*
 * Static shortcuts that each return a new, empty element of one tag. Every tag except img is a
 * ComplexElement with content and an end tag; img is a SimpleElement.
 */
package oracle.retail.xstore.util.htmlgen.builder;

/**
 * Creates HTML elements.
 */
public final class ElementFactory {

  /**
   * No instances; only the static methods are used.
   */
  private ElementFactory() {}

  public static ComplexElement html() {
    return new ComplexElement("html");
  }

  public static ComplexElement head() {
    return new ComplexElement("head");
  }

  public static ComplexElement style() {
    return new ComplexElement("style");
  }

  public static ComplexElement body() {
    return new ComplexElement("body");
  }

  public static ComplexElement div() {
    return new ComplexElement("div");
  }

  public static ComplexElement a() {
    return new ComplexElement("a");
  }

  public static SimpleElement img() {
    return new SimpleElement("img");
  }
}
