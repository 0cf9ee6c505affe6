package dtv.util.config;

/**
 * Converts configured values.
 */
public final class ConfigUtils {

  /**
   * Reads a yes/no text: "true", "yes", "y", "on" and "1" (in any case) are yes, anything else is no.
   */
  public static boolean asBool(String argText) {
    if (argText == null) {
      return false;
    }
    String text = argText.trim();
    return "true".equalsIgnoreCase(text) || "yes".equalsIgnoreCase(text) || "y".equalsIgnoreCase(text)
        || "on".equalsIgnoreCase(text) || "1".equals(text);
  }

  /**
   * Reads a yes/no text like {@link #asBool(String)}, giving <code>argDefault</code> for empty text.
   */
  public static boolean asBool(String argText, boolean argDefault) {
    return ((argText == null) || argText.trim().isEmpty()) ? argDefault : asBool(argText);
  }

  /**
   * Reads a whole number.
   *
   * @throws ConfigException when the text is not a whole number
   */
  public static int asInt(String argText) {
    try {
      return Integer.parseInt(argText.trim());
    }
    catch (RuntimeException ex) {
      throw new ConfigException("[" + argText + "] is not a whole number", ex);
    }
  }

  /**
   * Reads a configured yes/no value: a Boolean, a {@link BooleanConfig}, or text read by
   * {@link #asBool(String)}; <code>null</code> is no.
   */
  public static boolean toBoolean(Object argValue) {
    return toBoolean(argValue, false);
  }

  /**
   * Reads a configured yes/no value like {@link #toBoolean(Object)}, giving <code>argDefault</code>
   * for <code>null</code> or empty text.
   */
  public static boolean toBoolean(Object argValue, boolean argDefault) {
    if (argValue instanceof Boolean) {
      return (Boolean) argValue;
    }
    if (argValue instanceof BooleanConfig) {
      return ((BooleanConfig) argValue).getValue();
    }
    return asBool((argValue == null) ? null : argValue.toString(), argDefault);
  }

  /**
   * Returns the configured class: the class of a {@link ClassConfig}, else the class named by the
   * text of the value.
   *
   * @throws ConfigException when the class cannot be found
   */
  public static Class<?> toClass(IConfigObject argValue) {
    if (argValue instanceof ClassConfig) {
      return ((ClassConfig<?>) argValue).getValue();
    }
    ClassConfig<Object> config = new ClassConfig<>();
    config.setSourceInfo(argValue.getSourceUrl(), argValue.getSourceLineNumber());
    config.setValue(argValue.toString());
    return config.getValue();
  }

  /**
   * Reads a configured whole number: a Number, or the text of the value.
   *
   * @throws ConfigException when the value is not a whole number
   */
  public static int toInt(Object argValue) {
    if (argValue instanceof Number) {
      return ((Number) argValue).intValue();
    }
    if (argValue instanceof IReflectionParameterCapable) {
      Object value = ((IReflectionParameterCapable<?>) argValue).getParamValue();
      if (value instanceof Number) {
        return ((Number) value).intValue();
      }
    }
    if (argValue == null) {
      throw new ConfigException("no whole number configured");
    }
    return asInt(argValue.toString());
  }

  /**
   * Reads a configured whole number like {@link #toInt(Object)}, giving <code>argDefault</code>
   * when the value is missing or not a whole number.
   */
  public static int toInt(Object argValue, int argDefault) {
    try {
      return (argValue == null) ? argDefault : toInt(argValue);
    }
    catch (ConfigException ex) {
      return argDefault;
    }
  }

  private ConfigUtils() {}
}
