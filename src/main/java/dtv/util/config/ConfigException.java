package dtv.util.config;

/**
 * Thrown when the configuration is wrong or cannot be read.
 */
public class ConfigException
    extends RuntimeException {

  private static final long serialVersionUID = 1L;

  /**
   * @param argMessage what is wrong
   */
  public ConfigException(String argMessage) {
    super(argMessage);
  }

  /**
   * @param argMessage what is wrong
   * @param argCause the cause
   */
  public ConfigException(String argMessage, Throwable argCause) {
    super(argMessage, argCause);
  }

  /**
   * @param argCause the cause
   */
  public ConfigException(Throwable argCause) {
    super(argCause);
  }
}
