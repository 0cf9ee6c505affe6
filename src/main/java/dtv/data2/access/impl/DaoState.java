package dtv.data2.access.impl;

import java.util.*;

/**
 * The state behind one data object: its type, its property values and whether it is stored yet.
 * Property names are kept normalized (upper case, without underscores), so that a property
 * <code>wkstnRangeStart</code> and a column <code>WKSTN_RANGE_START</code> meet.
 */
public class DaoState {

  private final Class<?> _modelInterface;
  private final Map<String, Object> _values = new LinkedHashMap<>();
  private final boolean _transient;
  private boolean _new;

  /**
   * Constructs a <code>DaoState</code>.
   * @param argModelInterface the data object interface
   * @param argNew whether the object is not stored yet
   * @param argTransient whether the object may never be stored
   */
  public DaoState(Class<?> argModelInterface, boolean argNew, boolean argTransient) {
    _modelInterface = argModelInterface;
    _new = argNew;
    _transient = argTransient;
  }

  /**
   * Tells whether a data object state is one of an object not stored yet.
   * @param argDao the state, as {@link IDataModelImpl#getDAO()} returns it
   * @return <code>true</code> if the object is new
   */
  public static boolean isNew(Object argDao) {
    return (argDao instanceof DaoState) && ((DaoState) argDao)._new;
  }

  /**
   * Normalizes a property or column name.
   * @param argName the name
   * @return the normalized name
   */
  public static String normalize(String argName) {
    return argName.replace("_", "").toUpperCase(Locale.ROOT);
  }

  /**
   * Returns a property value.
   * @param argName the property or column name
   * @return the value, or <code>null</code>
   */
  public Object get(String argName) {
    return _values.get(normalize(argName));
  }

  /** @return the data object interface */
  public Class<?> getModelInterface() {
    return _modelInterface;
  }

  /** @return the property values by normalized name */
  public Map<String, Object> getValues() {
    return Collections.unmodifiableMap(_values);
  }

  /**
   * Tells whether a property was set.
   * @param argName the property or column name
   * @return <code>true</code> if set (even to <code>null</code>)
   */
  public boolean has(String argName) {
    return _values.containsKey(normalize(argName));
  }

  /** @return <code>true</code> if the object is not stored yet */
  public boolean isNew() {
    return _new;
  }

  /** @return <code>true</code> if the object may never be stored */
  public boolean isTransient() {
    return _transient;
  }

  /**
   * Sets a property value.
   * @param argName the property or column name
   * @param argValue the value
   */
  public void set(String argName, Object argValue) {
    _values.put(normalize(argName), argValue);
  }

  /**
   * Marks the object as stored.
   */
  public void setStored() {
    _new = false;
  }

  @Override
  public String toString() {
    return _modelInterface.getSimpleName() + (_new ? "(new)" : "") + _values;
  }
}
