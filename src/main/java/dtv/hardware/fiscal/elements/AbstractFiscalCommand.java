package dtv.hardware.fiscal.elements;

/**
 * Base of the commands a fiscal printer request carries: each is one step to run on the fiscal
 * printer when the request is processed.
 */
public abstract class AbstractFiscalCommand {

  /** @return a short description of the command, for logs */
  public abstract String describe();

  /** {@inheritDoc} */
  @Override
  public String toString() {
    return describe();
  }
}
