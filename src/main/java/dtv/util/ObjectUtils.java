package dtv.util;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Properties;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Object and reflection helpers shared by the application.
 */
public final class ObjectUtils {

  private static final Logger _logger = LogManager.getLogger(ObjectUtils.class);

  /**
   * Converts the value to the given type: a value already of the type is returned as it is, any
   * other value is converted from its string form (see {@link #stringToValue(String, Class)}).
   */
  public static Object cast(Object argValue, Class<?> argType) {
    if ((argValue == null) || (argType == null) || wrap(argType).isInstance(argValue)) {
      return argValue;
    }
    return stringToValue(String.valueOf(argValue), argType);
  }

  /**
   * Creates an instance of the class with its no-argument constructor.
   *
   * @throws ReflectionException when the class cannot be instantiated
   */
  public static <T> T createInstance(Class<T> argClass) {
    try {
      Constructor<T> ctor = argClass.getDeclaredConstructor();
      ctor.setAccessible(true);
      return ctor.newInstance();
    }
    catch (ReflectiveOperationException | RuntimeException ex) {
      throw new ReflectionException("cannot create an instance of " + argClass, ex);
    }
  }

  /**
   * Creates an instance of the class that <code>argMap</code> names under <code>argKey</code>,
   * with the constructor that takes <code>argTypes</code>.
   *
   * @param argMapSource where the map comes from, for messages
   * @param argMap class names keyed by type
   * @param argKey the type to create
   * @param argTypes the parameter types of the constructor
   * @param argArgs the arguments of the constructor
   * @throws ReflectionException when the map names no class for the key or the class cannot be
   * instantiated
   */
  public static Object createInstance(String argMapSource, Properties argMap, String argKey, Class<?>[] argTypes,
      Object[] argArgs) {

    String className = (argMap == null) ? null : argMap.getProperty(argKey);
    if (StringUtils.isEmpty(className)) {
      throw new ReflectionException("no class is mapped to [" + argKey + "] in " + argMapSource, null);
    }
    try {
      Class<?> clazz = Class.forName(className.trim());
      Constructor<?> ctor = clazz.getConstructor((argTypes == null) ? new Class<?>[0] : argTypes);
      return ctor.newInstance((argArgs == null) ? new Object[0] : argArgs);
    }
    catch (ReflectiveOperationException | RuntimeException ex) {
      throw new ReflectionException("cannot create [" + className + "] for [" + argKey + "] from " + argMapSource,
          ex);
    }
  }

  /**
   * Null-safe equality: two <code>null</code>s are equivalent, <code>null</code> and a value are not.
   */
  public static boolean equivalent(Object argLeft, Object argRight) {
    return Objects.equals(argLeft, argRight);
  }

  /**
   * Loads the class of the given name.
   *
   * @throws ReflectionException when no class of that name can be loaded
   */
  public static Class<?> getClass(String argClassName) {
    try {
      return Class.forName(argClassName.trim());
    }
    catch (ClassNotFoundException | LinkageError ex) {
      throw new ReflectionException("cannot load class [" + argClassName + "]", ex);
    }
  }

  /**
   * Finds the public getter of a property: <code>getName()</code>, or <code>isName()</code> for a
   * boolean property.
   */
  public static Optional<Method> getGetter(Class<?> argClass, String argPropertyName) {
    if ((argClass == null) || StringUtils.isEmpty(argPropertyName)) {
      return Optional.empty();
    }
    String suffix = Character.toUpperCase(argPropertyName.charAt(0)) + argPropertyName.substring(1);
    for (String prefix : new String[] {"get", "is"}) {
      try {
        Method method = argClass.getMethod(prefix + suffix);
        if (!"is".equals(prefix) || (method.getReturnType() == boolean.class)
            || (method.getReturnType() == Boolean.class)) {
          return Optional.of(method);
        }
      }
      catch (NoSuchMethodException ex) {
        // try the next form
      }
    }
    return Optional.empty();
  }

  /**
   * Finds the candidate that matches the value, using the select method of the candidates.
   * <p>
   * With <code>argMethodArgCount</code> 1 the method takes the value and answers whether the
   * candidate matches it (e.g. <code>matches(Object)</code>); with 0 the method takes nothing and
   * its result is compared to the value (e.g. <code>getCode()</code>).
   *
   * @return the first matching candidate, or <code>null</code>
   */
  public static Object getMatchingValue(Object argValue, List<?> argCandidates, String argMethodName,
      int argMethodArgCount) {

    if ((argCandidates == null) || StringUtils.isEmpty(argMethodName)) {
      return null;
    }
    for (Object candidate : argCandidates) {
      if (candidate == null) {
        continue;
      }
      try {
        if (argMethodArgCount == 0) {
          Object result = candidate.getClass().getMethod(argMethodName).invoke(candidate);
          if (equivalent(result, argValue)
              || ((result != null) && (argValue != null) && result.toString().equals(argValue.toString()))) {
            return candidate;
          }
        }
        else {
          Method method = findMethod(candidate.getClass(), argMethodName, argMethodArgCount);
          if ((method != null) && Boolean.TRUE.equals(method.invoke(candidate, argValue))) {
            return candidate;
          }
        }
      }
      catch (ReflectiveOperationException | RuntimeException ex) {
        _logger.warn("cannot call [" + argMethodName + "] on " + candidate.getClass().getName(), ex);
      }
    }
    return null;
  }

  /**
   * Calls a chain of no-argument methods, e.g. "getCustomer.getName" or "getCustomer().getName()",
   * starting with <code>argTarget</code>.
   *
   * @param argChain the methods, separated by dots
   * @param argTarget the object the first method is called on
   * @param argSourceDescription where the chain comes from, for messages (may be <code>null</code>)
   * @return the result of the last method, or <code>null</code> when a step gives
   * <code>null</code> or fails
   */
  public static Object invokeMethodChain(String argChain, Object argTarget, String argSourceDescription) {
    if (StringUtils.isEmpty(argChain)) {
      return argTarget;
    }
    Object current = argTarget;
    for (String part : StringUtils.split(argChain, '.')) {
      if (current == null) {
        return null;
      }
      String name = part.trim();
      if (name.endsWith("()")) {
        name = name.substring(0, name.length() - 2);
      }
      if (name.isEmpty()) {
        continue;
      }
      try {
        Method method = current.getClass().getMethod(name);
        method.setAccessible(true);
        current = method.invoke(current);
      }
      catch (ReflectiveOperationException | RuntimeException ex) {
        _logger.error("cannot call [" + name + "] of chain [" + argChain + "] on " + current.getClass().getName()
            + ((argSourceDescription == null) ? "" : " (" + argSourceDescription + ")"), ex);
        return null;
      }
    }
    return current;
  }

  /**
   * Converts text to a value of the given type: strings, numbers, booleans, characters, enums
   * (by constant name) and classes with a <code>valueOf(String)</code> method or a String
   * constructor.
   *
   * @return the value, or <code>null</code> for <code>null</code> text or text that does not
   * convert
   */
  @SuppressWarnings({"unchecked", "rawtypes"})
  public static Object stringToValue(String argText, Class<?> argType) {
    if (argText == null) {
      return null;
    }
    Class<?> type = wrap(argType);
    String text = argText.trim();
    try {
      if ((type == String.class) || (type == Object.class)) {
        return argText;
      }
      else if (type == Boolean.class) {
        return Boolean.valueOf(text);
      }
      else if (type == Character.class) {
        return argText.isEmpty() ? null : argText.charAt(0);
      }
      else if (type == BigDecimal.class) {
        return new BigDecimal(text);
      }
      else if (type == BigInteger.class) {
        return new BigInteger(text);
      }
      else if (type.isEnum()) {
        return Enum.valueOf((Class<? extends Enum>) type, text);
      }
      try {
        Method valueOf = type.getMethod("valueOf", String.class);
        if (type.isAssignableFrom(valueOf.getReturnType())) {
          return valueOf.invoke(null, text);
        }
      }
      catch (NoSuchMethodException ex) {
        // try a constructor
      }
      return type.getConstructor(String.class).newInstance(argText);
    }
    catch (ReflectiveOperationException | RuntimeException ex) {
      _logger.warn("cannot convert [" + argText + "] to " + argType.getName());
      return null;
    }
  }

  private static Method findMethod(Class<?> argClass, String argName, int argArgCount) {
    for (Method method : argClass.getMethods()) {
      if (method.getName().equals(argName) && (method.getParameterCount() == argArgCount)) {
        return method;
      }
    }
    return null;
  }

  private static Class<?> wrap(Class<?> argType) {
    if (!argType.isPrimitive()) {
      return argType;
    }
    if (argType == int.class) {
      return Integer.class;
    }
    else if (argType == long.class) {
      return Long.class;
    }
    else if (argType == boolean.class) {
      return Boolean.class;
    }
    else if (argType == double.class) {
      return Double.class;
    }
    else if (argType == float.class) {
      return Float.class;
    }
    else if (argType == short.class) {
      return Short.class;
    }
    else if (argType == byte.class) {
      return Byte.class;
    }
    else if (argType == char.class) {
      return Character.class;
    }
    return Void.class;
  }

  private ObjectUtils() {}
}
