package dtv.docbuilding;

/**
 * A text element of a document.
 */
public interface ITextElement
    extends IDocElement {

  /**
   * Returns the text of the element, which may hold formatting markup for the printer.
   *
   * @return the text
   */
  String getText();
}
