package dtv.i18n;

/**
 * The resource bundles shipped with the program.
 */
public enum ResourceType {
  /** The translations of the texts shown to users. */
  TRANSLATION("i18n.translations"),
  /** Locale-dependent resource names, such as help pages and mail templates. */
  RESOURCE("i18n.resources");

  private final String _propertyKey;

  ResourceType(String argPropertyKey) {
    _propertyKey = argPropertyKey;
  }

  /**
   * Returns the base name of the resource bundle.
   *
   * @return the bundle base name
   */
  public String getPropertyKey() {
    return _propertyKey;
  }
}
