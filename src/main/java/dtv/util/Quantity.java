package dtv.util;

import java.math.BigDecimal;

/**
 * A quantity, shown with a number of fraction digits and an optional unit of measure.
 */
public class Quantity {

  private final BigDecimal _value;
  private final int _fractionDigits;
  private final String _unitOfMeasure;

  /**
   * @param argValue the quantity
   * @param argFractionDigits the number of fraction digits to show
   * @param argUnitOfMeasure the unit of measure, or <code>null</code>
   */
  public Quantity(BigDecimal argValue, int argFractionDigits, String argUnitOfMeasure) {
    _value = argValue;
    _fractionDigits = argFractionDigits;
    _unitOfMeasure = argUnitOfMeasure;
  }

  /**
   * Returns the number of fraction digits to show.
   */
  public int getFractionDigits() {
    return _fractionDigits;
  }

  /**
   * Returns the unit of measure, or <code>null</code>.
   */
  public String getUnitOfMeasure() {
    return _unitOfMeasure;
  }

  /**
   * Returns the quantity.
   */
  public BigDecimal getValue() {
    return _value;
  }

  @Override
  public String toString() {
    return String.valueOf(_value) + ((_unitOfMeasure == null) ? "" : " " + _unitOfMeasure);
  }
}
