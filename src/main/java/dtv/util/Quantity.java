package dtv.util;

import java.math.BigDecimal;

/**
 * A quantity with an optional unit of measure.
 */
public class Quantity {

  private final BigDecimal _value;
  private final String _unitOfMeasure;

  /**
   * @param argValue the quantity
   * @param argFractionDigits the number of fraction digits to show (not kept)
   * @param argUnitOfMeasure the unit of measure, or <code>null</code>
   */
  public Quantity(BigDecimal argValue, int argFractionDigits, String argUnitOfMeasure) {
    _value = argValue;
    _unitOfMeasure = argUnitOfMeasure;
  }

  @Override
  public String toString() {
    return String.valueOf(_value) + ((_unitOfMeasure == null) ? "" : " " + _unitOfMeasure);
  }
}
