package dtv.docbuilding;

/**
 * A document that can be printed, made of document elements.
 */
public interface IPrintablePosDocument
    extends IPosDocument {

  /**
   * Returns the elements of the document in print order.
   *
   * @return the elements
   */
  IDocElement[] getElements();
}
