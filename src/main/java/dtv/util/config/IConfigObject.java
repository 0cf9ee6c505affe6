package dtv.util.config;

/**
 * An object read from a configuration file, which knows where it was read from.
 */
public interface IConfigObject {

  /**
   * Returns where this object was read from, e.g. "file:/config/Report.xml:12", for messages.
   */
  String getSourceDescription();

  /**
   * Returns the line of the file this object was read from, or 0 when unknown.
   */
  int getSourceLineNumber();

  /**
   * Returns the file this object was read from, or <code>null</code> when unknown.
   */
  String getSourceUrl();

  /**
   * Records where this object was read from.
   *
   * @param argSourceUrl the file
   * @param argLineNumber the line of the file
   */
  void setSourceInfo(String argSourceUrl, int argLineNumber);
}
