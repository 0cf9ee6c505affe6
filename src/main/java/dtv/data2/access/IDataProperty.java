package dtv.data2.access;

import java.math.BigDecimal;
import java.util.Date;

/**
 * A typed extension property of a data object.
 */
public interface IDataProperty {

  /** @return the property code */
  String getPropertyCode();

  /** @return the value type (STRING, DATE, DECIMAL or BOOLEAN) */
  String getType();

  /** @return the value as text */
  String getStringValue();

  /** @return the value as a date */
  Date getDateValue();

  /** @return the value as a decimal */
  BigDecimal getDecimalValue();

  /**
   * Returns the value as a boolean.
   * @param argDefault the value returned when the property holds none
   * @return the value
   */
  boolean getBooleanValue(boolean argDefault);
}
