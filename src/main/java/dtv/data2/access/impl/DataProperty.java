package dtv.data2.access.impl;

import dtv.data2.access.IDataProperty;

import java.math.BigDecimal;
import java.util.Date;

/**
 * An extension property of a data object: a code and one typed value.
 */
public class DataProperty
    implements IDataProperty {

  private final String _propertyCode;
  private String _type;
  private Object _value;

  /**
   * Constructs a <code>DataProperty</code>.
   * @param argPropertyCode the property code
   */
  public DataProperty(String argPropertyCode) {
    _propertyCode = argPropertyCode;
  }

  @Override
  public boolean getBooleanValue(boolean argDefault) {
    return (_value instanceof Boolean) ? (Boolean) _value : argDefault;
  }

  @Override
  public Date getDateValue() {
    return (_value instanceof Date) ? (Date) _value : null;
  }

  @Override
  public BigDecimal getDecimalValue() {
    return (_value instanceof BigDecimal) ? (BigDecimal) _value : null;
  }

  @Override
  public String getPropertyCode() {
    return _propertyCode;
  }

  @Override
  public String getStringValue() {
    return (_value == null) ? null : _value.toString();
  }

  @Override
  public String getType() {
    return _type;
  }

  /**
   * Sets the value and its type.
   * @param argType STRING, DECIMAL, DATE or BOOLEAN
   * @param argValue the value
   */
  public void setValue(String argType, Object argValue) {
    _type = argType;
    _value = argValue;
  }

  /** @return the value as stored */
  public Object getValue() {
    return _value;
  }

  @Override
  public String toString() {
    return _propertyCode + "=" + _value;
  }
}
