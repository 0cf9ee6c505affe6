package dtv.util;

/**
 * Tells in which mode the application runs. It runs in development mode when the system property
 * <code>dtv.development</code> is "true".
 */
public final class ApplicationMode {

  /** The system property that turns development mode on. */
  public static final String DEVELOPMENT_PROPERTY = "dtv.development";

  /**
   * Tells whether the application runs in development mode.
   */
  public static boolean isDevelopment() {
    return Boolean.getBoolean(DEVELOPMENT_PROPERTY);
  }

  private ApplicationMode() {}
}
