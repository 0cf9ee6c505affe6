package dtv.hardware.fiscal.request;

import dtv.hardware.fiscal.elements.AbstractFiscalCommand;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A list of fiscal printer commands, built up front and run together on the fiscal printer (also
 * for another workstation), so that a receipt is printed as a whole.
 */
public class FiscalPrinterRequest {

  private final List<AbstractFiscalCommand> _elements = new ArrayList<>();

  /**
   * Adds a command at the end.
   *
   * @param argElement the command
   */
  public synchronized void appendElement(AbstractFiscalCommand argElement) {
    _elements.add(argElement);
  }

  /** @return the commands in order, read only */
  public synchronized List<AbstractFiscalCommand> getElements() {
    return Collections.unmodifiableList(new ArrayList<>(_elements));
  }

  /** @return true if there is no command */
  public synchronized boolean isEmpty() {
    return _elements.isEmpty();
  }

  /** {@inheritDoc} */
  @Override
  public synchronized String toString() {
    return "FiscalPrinterRequest" + _elements;
  }
}
