package dtv.pos.common;

/**
 * Whether the store closes in a rolling fashion: registers close one by one while the others keep
 * selling, instead of all at once.
 */
public enum RollingCloseType {
  /** Registers close together with the store. */
  DISABLED,
  /** Registers close one by one. */
  ENABLED;

  /**
   * Gets the type named by a setting value.
   *
   * @param argValue the setting value (case is ignored; "true" means enabled)
   * @return the type; {@link #DISABLED} for a missing or unknown value
   */
  public static RollingCloseType forSetting(String argValue) {
    if (argValue != null) {
      String value = argValue.trim();
      if (ENABLED.name().equalsIgnoreCase(value) || Boolean.parseBoolean(value)) {
        return ENABLED;
      }
    }
    return DISABLED;
  }

  /**
   * Tells whether rolling close is in use.
   *
   * @return <code>true</code> if enabled
   */
  public boolean enabled() {
    return this == ENABLED;
  }
}
