package dtv.data2.access.impl;

import dtv.data2.access.AbstractObjectId;
import dtv.data2.access.IDataModel;
import dtv.data2.access.IObjectId;

import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.sql.*;
import java.util.*;

/**
 * The naming rules that tie the data object interfaces to ids and tables, and the value
 * conversions between stored values and the types the interfaces declare.
 * <p>
 * Interface <code>dtv.xst.dao.ctl.IMobileServer</code> has the id class
 * <code>dtv.xst.dao.ctl.MobileServerId</code> and the table <code>CTL_MOBILE_SERVER</code>; its
 * property <code>wkstnRangeStart</code> is the column <code>WKSTN_RANGE_START</code>.
 */
public final class DaoMapping {

  private DaoMapping() {
  }

  /**
   * Makes a data object.
   * @param argInterface the data object interface
   * @param argState the state behind it
   * @param <T> the interface type
   * @return the data object
   */
  public static <T> T newModel(Class<T> argInterface, DaoState argState) {
    Object proxy = Proxy.newProxyInstance(argInterface.getClassLoader(),
        new Class<?>[] {argInterface, IDataModelImpl.class}, new DataModelHandler(argState));
    return argInterface.cast(proxy);
  }

  /**
   * Returns the state behind a data object made by {@link #newModel}.
   * @param argModel the data object
   * @return the state, or <code>null</code> if the object is not one of ours
   */
  public static DaoState getState(Object argModel) {
    return (argModel instanceof IDataModelImpl) ? (DaoState) ((IDataModelImpl) argModel).getDAO() : null;
  }

  /**
   * Returns the table of a data object interface.
   * @param argInterface the interface
   * @return the table name
   */
  public static String getTableName(Class<?> argInterface) {
    String pkg = argInterface.getPackage().getName();
    String module = pkg.substring(pkg.lastIndexOf('.') + 1);
    String name = argInterface.getSimpleName();
    if ((name.length() > 1) && (name.charAt(0) == 'I') && Character.isUpperCase(name.charAt(1))) {
      name = name.substring(1);
    }
    return (module + "_" + toColumnName(name)).toUpperCase(Locale.ROOT);
  }

  /**
   * Returns the column name of a property (camel case to upper case with underscores).
   * @param argProperty the property name
   * @return the column name
   */
  public static String toColumnName(String argProperty) {
    StringBuilder sb = new StringBuilder();
    char[] chars = argProperty.toCharArray();
    for (int i = 0; i < chars.length; i++ ) {
      char c = chars[i];
      if ((i > 0) && Character.isUpperCase(c)) {
        char prev = chars[i - 1];
        boolean nextLower = (i + 1 < chars.length) && Character.isLowerCase(chars[i + 1]);
        if (!Character.isUpperCase(prev) || nextLower) {
          sb.append('_');
        }
      }
      sb.append(Character.toUpperCase(c));
    }
    return sb.toString();
  }

  /**
   * Returns the data object interface of an id.
   * @param argId the id
   * @return the interface
   * @throws IllegalArgumentException if the id class does not follow the naming rule
   */
  public static Class<?> getModelInterface(IObjectId argId) {
    String idName = argId.getClass().getName();
    if (!idName.endsWith("Id")) {
      throw new IllegalArgumentException(idName + " is not an object id class");
    }
    int dot = idName.lastIndexOf('.');
    String name = idName.substring(0, dot + 1) + "I" + idName.substring(dot + 1, idName.length() - 2);
    try {
      return Class.forName(name, true, argId.getClass().getClassLoader());
    }
    catch (ClassNotFoundException ex) {
      throw new IllegalArgumentException("no data object interface for " + idName, ex);
    }
  }

  /**
   * Makes the id of a data object from its state.
   * @param argState the state
   * @return the id, or <code>null</code> if the interface has no id class
   */
  public static IObjectId makeId(DaoState argState) {
    Class<?> idClass = getIdClass(argState.getModelInterface());
    if (idClass == null) {
      return null;
    }
    AbstractObjectId id;
    try {
      id = (AbstractObjectId) idClass.getDeclaredConstructor().newInstance();
    }
    catch (ReflectiveOperationException ex) {
      throw new IllegalStateException("cannot make " + idClass.getName(), ex);
    }
    for (String field : id.getFieldValues().keySet()) {
      id.setFieldValue(field, argState.get(field));
    }
    return id;
  }

  /**
   * The id class of a data object interface: <code>&lt;Name&gt;Id</code> beside
   * <code>I&lt;Name&gt;</code>, else the id class of an interface it extends (a retail transaction
   * has the id of a transaction).
   */
  private static Class<?> getIdClass(Class<?> argInterface) {
    String name = argInterface.getName();
    int dot = name.lastIndexOf('.');
    String simple = argInterface.getSimpleName();
    String idName = name.substring(0, dot + 1) + (simple.startsWith("I") ? simple.substring(1) : simple) + "Id";
    try {
      return Class.forName(idName, true, argInterface.getClassLoader());
    }
    catch (ClassNotFoundException ex) {
      for (Class<?> parent : argInterface.getInterfaces()) {
        Class<?> idClass = IDataModel.class.isAssignableFrom(parent) ? getIdClass(parent) : null;
        if (idClass != null) {
          return idClass;
        }
      }
      return null;
    }
  }

  /**
   * Converts a stored value to the type a getter declares.
   * @param argValue the value
   * @param argType the declared type
   * @return the converted value
   */
  @SuppressWarnings({"unchecked", "rawtypes"})
  public static Object convert(Object argValue, Class<?> argType) {
    if (argValue == null) {
      if (argType == boolean.class) {
        return Boolean.FALSE;
      }
      if (argType.isPrimitive() && (argType != void.class)) {
        return convert(0, argType);
      }
      return null;
    }
    if (argType.isInstance(argValue)) {
      return argValue;
    }
    if ((argType == boolean.class) || (argType == Boolean.class)) {
      if (argValue instanceof Number) {
        return ((Number) argValue).intValue() != 0;
      }
      String s = argValue.toString().trim();
      return "true".equalsIgnoreCase(s) || "1".equals(s) || "Y".equalsIgnoreCase(s);
    }
    if (argValue instanceof Number) {
      Number n = (Number) argValue;
      if ((argType == long.class) || (argType == Long.class)) {
        return n.longValue();
      }
      if ((argType == int.class) || (argType == Integer.class)) {
        return n.intValue();
      }
      if ((argType == short.class) || (argType == Short.class)) {
        return n.shortValue();
      }
      if ((argType == double.class) || (argType == Double.class)) {
        return n.doubleValue();
      }
      if ((argType == float.class) || (argType == Float.class)) {
        return n.floatValue();
      }
      if (argType == BigDecimal.class) {
        return new BigDecimal(n.toString());
      }
    }
    if ((argValue instanceof String) && !((String) argValue).isEmpty()) {
      String s = (String) argValue;
      if ((argType == long.class) || (argType == Long.class)) {
        return Long.valueOf(s.trim());
      }
      if ((argType == int.class) || (argType == Integer.class)) {
        return Integer.valueOf(s.trim());
      }
      if (argType == BigDecimal.class) {
        return new BigDecimal(s.trim());
      }
      if (argType.isEnum()) {
        return Enum.valueOf((Class<Enum>) argType, s.trim());
      }
    }
    if (argType == String.class) {
      return argValue.toString();
    }
    if ((argType == java.util.Date.class) && (argValue instanceof java.time.LocalDateTime)) {
      return Timestamp.valueOf((java.time.LocalDateTime) argValue);
    }
    throw new ClassCastException("cannot convert " + argValue.getClass().getName() + " to " + argType.getName());
  }

  /**
   * Converts a value for binding as a JDBC parameter.
   * @param argValue the value
   * @return the value to bind
   */
  public static Object toJdbc(Object argValue) {
    if ((argValue instanceof java.util.Date) && !(argValue instanceof Timestamp)
        && !(argValue instanceof java.sql.Date) && !(argValue instanceof Time)) {
      return new Timestamp(((java.util.Date) argValue).getTime());
    }
    if (argValue instanceof Enum) {
      return ((Enum<?>) argValue).name();
    }
    if (argValue instanceof IObjectId) {
      return argValue.toString();
    }
    if (argValue instanceof IDataModel) {
      IObjectId id = ((IDataModel) argValue).getObjectId();
      return (id == null) ? null : id.toString();
    }
    return argValue;
  }

  /**
   * Reads a column value of the current row, turning large objects into strings and bytes.
   * @param argRs the result set
   * @param argColumn the column index (1-based)
   * @return the value
   * @throws SQLException if the value cannot be read
   */
  public static Object readColumn(ResultSet argRs, int argColumn)
      throws SQLException {
    Object value = argRs.getObject(argColumn);
    if (value instanceof Clob) {
      Clob clob = (Clob) value;
      return clob.getSubString(1, (int) clob.length());
    }
    if (value instanceof Blob) {
      Blob blob = (Blob) value;
      return blob.getBytes(1, (int) blob.length());
    }
    return value;
  }
}
