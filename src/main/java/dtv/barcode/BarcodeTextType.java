package dtv.barcode;

import java.io.ObjectStreamException;
import java.io.Serializable;

import jpos.POSPrinterConst;

/**
 * Where a printed barcode shows its data as text: not at all, above or below the bars.
 */
public class BarcodeTextType
    implements Serializable {

  private static final long serialVersionUID = 1L;

  /** No text. */
  public static final BarcodeTextType NONE = new BarcodeTextType("NONE", POSPrinterConst.PTR_BC_TEXT_NONE);
  /** Text above the bars. */
  public static final BarcodeTextType ABOVE = new BarcodeTextType("ABOVE", POSPrinterConst.PTR_BC_TEXT_ABOVE);
  /** Text below the bars. */
  public static final BarcodeTextType BELOW = new BarcodeTextType("BELOW", POSPrinterConst.PTR_BC_TEXT_BELOW);

  private static final BarcodeTextType[] VALUES = {NONE, ABOVE, BELOW};

  /**
   * Returns the text position of a name, compared without regard to case.
   *
   * @param argName the name
   * @return the text position, or <code>null</code> if there is none of that name
   */
  public static BarcodeTextType forName(String argName) {
    if (argName != null) {
      for (BarcodeTextType type : VALUES) {
        if (type._name.equalsIgnoreCase(argName.trim())) {
          return type;
        }
      }
    }
    return null;
  }

  private final String _name;
  private final int _jposEnum;

  /**
   * Constructs the text position "no text", for subclasses.
   */
  protected BarcodeTextType() {
    this("NONE", POSPrinterConst.PTR_BC_TEXT_NONE);
  }

  private BarcodeTextType(String argName, int argJposEnum) {
    _name = argName;
    _jposEnum = argJposEnum;
  }

  /**
   * Returns the name of the text position.
   *
   * @return the name
   */
  public String getName() {
    return _name;
  }

  /**
   * Returns the JavaPOS code of the text position.
   *
   * @return the <code>PTR_BC_TEXT_</code> code
   */
  public int toJposEnum() {
    return _jposEnum;
  }

  @Override
  public String toString() {
    return _name;
  }

  /**
   * Replaces a deserialized text position with the constant of its name.
   *
   * @return the constant
   * @throws ObjectStreamException never
   */
  protected Object readResolve()
      throws ObjectStreamException {
    BarcodeTextType type = forName(_name);
    return (type != null) ? type : this;
  }
}
