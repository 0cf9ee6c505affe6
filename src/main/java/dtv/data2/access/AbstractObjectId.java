package dtv.data2.access;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.*;

/**
 * Base of the object id classes: an ordered set of typed key fields. Two ids are equal when they
 * are of the same class and their fields are equal. The text form joins the field values with
 * "::" in key order (dates as yyyy-MM-dd), and {@link #setValue(String)} reads that form back.
 */
public abstract class AbstractObjectId
    implements IObjectId {

  private static final long serialVersionUID = 1L;

  /** Separator of the field values in the text form. */
  public static final String SEPARATOR = "::";
  private static final String DATE_FORMAT = "yyyy-MM-dd";

  private final Map<String, Class<?>> _types = new LinkedHashMap<>();
  private final Map<String, Object> _values = new LinkedHashMap<>();

  /**
   * Constructs an id with the given key fields.
   * @param argFields the field names and types, alternating: name (String), type (Class)
   */
  protected AbstractObjectId(Object... argFields) {
    for (int i = 0; i + 1 < argFields.length; i += 2) {
      _types.put((String) argFields[i], (Class<?>) argFields[i + 1]);
      _values.put((String) argFields[i], null);
    }
  }

  @Override
  public boolean equals(Object argOther) {
    if (argOther == this) {
      return true;
    }
    if ((argOther == null) || (argOther.getClass() != getClass())) {
      return false;
    }
    Map<String, Object> other = ((AbstractObjectId) argOther)._values;
    for (Map.Entry<String, Object> entry : _values.entrySet()) {
      if (!sameValue(entry.getValue(), other.get(entry.getKey()))) {
        return false;
      }
    }
    return true;
  }

  @Override
  public Map<String, Object> getFieldValues() {
    return Collections.unmodifiableMap(_values);
  }

  @Override
  public int hashCode() {
    int hash = getClass().hashCode();
    for (Object value : _values.values()) {
      hash = 31 * hash + ((value instanceof Date) ? Long.hashCode(((Date) value).getTime())
          : (value instanceof BigDecimal) ? ((BigDecimal) value).stripTrailingZeros().hashCode()
          : Objects.hashCode(value));
    }
    return hash;
  }

  /**
   * Sets the value of a key field by name.
   * @param argField the field name
   * @param argValue the value
   * @throws IllegalArgumentException if this id has no such field
   */
  public void setFieldValue(String argField, Object argValue) {
    set(argField, argValue);
  }

  /**
   * Sets every field from the text form made by {@link #toString()}.
   * @param argValue the text form
   * @throws IllegalArgumentException if the text does not hold one value per field
   */
  public void setValue(String argValue) {
    String[] parts = argValue.split(SEPARATOR, -1);
    if (parts.length != _types.size()) {
      throw new IllegalArgumentException("[" + argValue + "] is not a " + getClass().getSimpleName()
          + " (expected " + _types.size() + " fields)");
    }
    int i = 0;
    for (Map.Entry<String, Class<?>> entry : _types.entrySet()) {
      _values.put(entry.getKey(), parse(parts[i++ ], entry.getValue()));
    }
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    for (Object value : _values.values()) {
      if (sb.length() > 0) {
        sb.append(SEPARATOR);
      }
      if (value instanceof Date) {
        sb.append(new SimpleDateFormat(DATE_FORMAT).format((Date) value));
      }
      else if (value != null) {
        sb.append(value);
      }
    }
    return sb.toString();
  }

  /**
   * Returns the value of a key field.
   * @param argField the field name
   * @param <T> the field type
   * @return the value, or <code>null</code> if not set
   */
  @SuppressWarnings("unchecked")
  protected <T> T get(String argField) {
    return (T) _values.get(argField);
  }

  /**
   * Sets the value of a key field, converting numbers to the field type.
   * @param argField the field name
   * @param argValue the value
   */
  protected void set(String argField, Object argValue) {
    Class<?> type = _types.get(argField);
    if (type == null) {
      throw new IllegalArgumentException(argField + " is not a field of " + getClass().getSimpleName());
    }
    Object value = argValue;
    if (argValue instanceof Number) {
      Number n = (Number) argValue;
      if (type == Long.class) {
        value = n.longValue();
      }
      else if (type == Integer.class) {
        value = n.intValue();
      }
    }
    else if ((argValue instanceof Date) && (argValue.getClass() != Date.class)) {
      value = new Date(((Date) argValue).getTime());
    }
    _values.put(argField, value);
  }

  private static Object parse(String argText, Class<?> argType) {
    if (argText.isEmpty()) {
      return null;
    }
    if (argType == Long.class) {
      return Long.valueOf(argText);
    }
    if (argType == Integer.class) {
      return Integer.valueOf(argText);
    }
    if (argType == Date.class) {
      try {
        return new SimpleDateFormat(DATE_FORMAT).parse(argText);
      }
      catch (ParseException ex) {
        throw new IllegalArgumentException("[" + argText + "] is not a date (" + DATE_FORMAT + ")", ex);
      }
    }
    return argText;
  }

  private static boolean sameValue(Object arg1, Object arg2) {
    if ((arg1 instanceof Date) && (arg2 instanceof Date)) {
      return ((Date) arg1).getTime() == ((Date) arg2).getTime();
    }
    if ((arg1 instanceof BigDecimal) && (arg2 instanceof BigDecimal)) {
      return ((BigDecimal) arg1).compareTo((BigDecimal) arg2) == 0;
    }
    return Objects.equals(arg1, arg2);
  }
}
