package dtv.hardware.posprinting;

/**
 * Tells that printing stopped at a page break (e.g. the slip must be changed) and can go on from
 * there.
 */
public class PageBreakException
    extends Exception {

  private static final long serialVersionUID = 1L;

  private final int _elementIndex;

  /**
   * Constructor.
   *
   * @param argElementIndex the index of the document element printing goes on from
   */
  public PageBreakException(int argElementIndex) {
    super("page break before element " + argElementIndex);
    _elementIndex = argElementIndex;
  }

  /** @return the index of the document element printing goes on from */
  public int getElementIndex() {
    return _elementIndex;
  }
}
