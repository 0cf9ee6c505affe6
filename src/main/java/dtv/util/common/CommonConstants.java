package dtv.util.common;

import dtv.util.NumberUtils;

/**
 * Settings of the running installation, read from the system properties (which the program loads
 * from system.properties at start).
 */
public final class CommonConstants {

  /** The system property that holds the store number. */
  public static final String STORE_NUMBER_PROPERTY = "dtv.location.storeNumber";
  /** The system property that holds the register (workstation) number. */
  public static final String TERMINAL_NUMBER_PROPERTY = "dtv.location.terminalNumber";
  /** The system property that holds the number of the primary register of the store. */
  public static final String PRIMARY_TERMINAL_PROPERTY = "dtv.location.primaryTerminalNumber";
  /** The system property that names the kind of application (see {@link ApplicationType}). */
  public static final String APPLICATION_TYPE_PROPERTY = "dtv.applicationType";

  /**
   * Returns the kind of application that runs: the system property <code>dtv.applicationType</code>,
   * or {@link ApplicationType#WEB_SERVER} when it is not set, since this program is the mobile POS
   * web server.
   */
  public static ApplicationType getApplicationType() {
    String type = System.getProperty(APPLICATION_TYPE_PROPERTY);
    return (type == null) ? ApplicationType.WEB_SERVER : ApplicationType.valueOf(type.trim().toUpperCase());
  }

  /**
   * Returns the number of the primary register of the store: the system property
   * <code>dtv.location.primaryTerminalNumber</code>, 1 when it is not set.
   */
  public static long getPrimaryTerminalId() {
    return Long.getLong(PRIMARY_TERMINAL_PROPERTY, 1L);
  }

  /**
   * Returns the store number (system property <code>dtv.location.storeNumber</code>).
   */
  public static int getRetailLocationId() {
    return NumberUtils.getInteger(STORE_NUMBER_PROPERTY);
  }

  /**
   * Returns the register number (system property <code>dtv.location.terminalNumber</code>).
   */
  public static int getWorkstationId() {
    return NumberUtils.getInteger(TERMINAL_NUMBER_PROPERTY);
  }

  /**
   * The kinds of application.
   */
  public enum ApplicationType {
    /** A register application with its own screen. */
    POS,
    /** A server that drives the screens of its clients over the network. */
    WEB_SERVER;

    /**
     * Tells whether this kind serves its screens over the network.
     */
    public boolean isWebServer() {
      return this == WEB_SERVER;
    }
  }

  /**
   * The kinds of device a client runs on.
   */
  public enum FormFactor {
    /** A phone-sized handheld device. */
    handheld,
    /** A tablet. */
    tablet,
    /** A desktop register screen. */
    newdesktop,
    /** A self-checkout station. */
    selfcheckout;
  }

  private CommonConstants() {}
}
