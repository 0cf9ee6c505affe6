package dtv.i18n;

/**
 * A formattable whose translation is looked up in a resource bundle that can be chosen.
 */
public interface IResourceFormattable
    extends IFormattable {

  /**
   * Sets the base name of the resource bundle translations are looked up in.
   *
   * @param argName the bundle base name
   */
  void setResourceBundleName(String argName);
}
