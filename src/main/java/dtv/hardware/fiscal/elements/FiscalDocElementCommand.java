package dtv.hardware.fiscal.elements;

import dtv.docbuilding.IDocElement;
import dtv.hardware.fiscal.ReceiptSectionType;

/**
 * Prints an element of a receipt document in a section of the fiscal receipt.
 */
public class FiscalDocElementCommand
    extends AbstractFiscalCommand {

  private final IDocElement _element;
  private final ReceiptSectionType _recSecType;

  /**
   * Constructor.
   *
   * @param argElement the document element
   * @param argRecSecType the receipt section it belongs to
   */
  public FiscalDocElementCommand(IDocElement argElement, ReceiptSectionType argRecSecType) {
    _element = argElement;
    _recSecType = argRecSecType;
  }

  /** {@inheritDoc} */
  @Override
  public String describe() {
    return "docElement(" + _recSecType + ", " + _element + ")";
  }

  /** @return the document element */
  public IDocElement getElement() {
    return _element;
  }

  /** @return the receipt section */
  public ReceiptSectionType getRecSecType() {
    return _recSecType;
  }
}
