package dtv.pos.common;

import java.time.DayOfWeek;
import java.util.Calendar;
import java.util.Currency;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import dtv.ui.UIConstants;

/**
 * Static access to the settings of the program. The location settings (organization, currency)
 * come from the system properties; the system settings come from the {@link SysConfigSettingFactory}
 * that registers itself at start-up.
 */
public final class ConfigurationMgr {

  private static final Logger _logger = LogManager.getLogger(ConfigurationMgr.class);

  /** The system property that holds the organization id. */
  public static final String ORGANIZATION_ID_PROPERTY = "dtv.location.organizationId";
  /** The system property that holds the local currency. */
  public static final String CURRENCY_ID_PROPERTY = "dtv.location.CurrencyId";

  private static final Map<Long, IMerchHierarchyLevelInfo> MERCH_HIERARCHY_LEVEL_INFOS = new ConcurrentHashMap<>();
  private static volatile SysConfigSettingFactory _settings;

  private ConfigurationMgr() {
  }

  /**
   * Registers the source of the system settings.
   *
   * @param argFactory the setting factory
   */
  public static void setConfigSettingFactory(SysConfigSettingFactory argFactory) {
    _settings = argFactory;
  }

  /**
   * Registers the merchandise hierarchy levels of an organization.
   *
   * @param argOrganizationId the organization id
   * @param argInfo the levels
   */
  public static void setMerchHierarchyLevelInfo(Long argOrganizationId, IMerchHierarchyLevelInfo argInfo) {
    MERCH_HIERARCHY_LEVEL_INFOS.put(argOrganizationId, argInfo);
  }

  /**
   * Gets the merchandise hierarchy levels registered for an organization.
   *
   * @param argOrganizationId the organization id
   * @return the levels, or <code>null</code> if none are registered
   */
  public static IMerchHierarchyLevelInfo getMerchHierarchyLevelInfo(Long argOrganizationId) {
    return MERCH_HIERARCHY_LEVEL_INFOS.get(argOrganizationId);
  }

  /**
   * Gets the organization id (system property <code>dtv.location.organizationId</code>).
   *
   * @return the organization id
   * @throws IllegalStateException if the property is not set
   */
  public static long getOrganizationId() {
    String value = System.getProperty(ORGANIZATION_ID_PROPERTY);
    if ((value == null) || value.trim().isEmpty()) {
      throw new IllegalStateException("The system property " + ORGANIZATION_ID_PROPERTY + " is not set.");
    }
    return Long.parseLong(value.trim());
  }

  /**
   * Gets the ISO code of the local currency (system property <code>dtv.location.CurrencyId</code>).
   *
   * @return the currency code
   * @throws IllegalStateException if the property is not set
   */
  public static String getLocalCurrencyId() {
    String value = System.getProperty(CURRENCY_ID_PROPERTY);
    if ((value == null) || value.trim().isEmpty()) {
      throw new IllegalStateException("The system property " + CURRENCY_ID_PROPERTY + " is not set.");
    }
    return value.trim();
  }

  /**
   * Gets the local currency.
   *
   * @return the currency
   */
  public static Currency getCurrency() {
    return Currency.getInstance(getLocalCurrencyId());
  }

  /**
   * Gets the number of fraction digits of the local currency.
   *
   * @return the scale
   */
  public static int getLocalCurrencyScale() {
    return getCurrency().getDefaultFractionDigits();
  }

  /**
   * Tells whether the focus may be moved between fields with the keyboard.
   *
   * @return the setting
   */
  public static boolean getAllowFocusTraversal() {
    return settings().getBoolean("UserInterface---AllowFocusTraversal");
  }

  /**
   * Tells whether the store may be opened again on the day it was closed.
   *
   * @return the setting
   */
  public static boolean getAllowSameDayStoreReopen() {
    return settings().getBoolean("OpenClose---AllowSameDayStoreReopen");
  }

  /**
   * Tells whether the store opens on the current system date rather than the next business day.
   *
   * @return the setting
   */
  public static boolean getPreferCurrentSystemDayOpen() {
    return settings().getBoolean("OpenClose---PreferCurrentSystemDayOpen");
  }

  /**
   * Gets whether the store closes in a rolling fashion.
   *
   * @return the rolling close type
   */
  public static RollingCloseType getRollingCloseType() {
    return RollingCloseType.forSetting(settings().getString("OpenClose---RollingCloseType"));
  }

  /**
   * Tells whether the business date is the system date (no business date is kept apart from it).
   *
   * @return the setting
   */
  public static boolean useSystemDate() {
    return settings().getBoolean("OpenClose---UseSystemDate");
  }

  /**
   * Gets the time without activity, in seconds, after which the user is signed out.
   *
   * @return the wait time in seconds
   */
  public static int getAutoLogoutWaitInSeconds() {
    return settings().getInt("AutoLogout---WaitTimeInSeconds");
  }

  /**
   * Gets the last day of the payroll week of the basic store calendar (a {@link Calendar} day of
   * week). The setting holds a day name (e.g. "SATURDAY") or a number (1 = Sunday ... 7 =
   * Saturday); Saturday is used when it is not set.
   *
   * @return the day of week
   */
  public static int getBasicCalendarPayrollWeekendingDay() {
    String value = settings().getString("StoreCalendar---PayrollWeekendingDay");
    if ((value == null) || value.trim().isEmpty()) {
      return Calendar.SATURDAY;
    }
    value = value.trim();
    if (Character.isDigit(value.charAt(0))) {
      return Integer.parseInt(value);
    }
    // DayOfWeek counts from Monday = 1; Calendar counts from Sunday = 1.
    return DayOfWeek.valueOf(value.toUpperCase()).getValue() % 7 + 1;
  }

  /**
   * Gets the host of the mail server.
   *
   * @return the host
   */
  public static String getDefaultEmailHost() {
    return settings().getString("Email---DefaultHost");
  }

  /**
   * Gets the port of the mail server.
   *
   * @return the port
   */
  public static int getDefaultEmailPort() {
    return settings().getInt("Email---DefaultPort");
  }

  /**
   * Gets the address mail is sent to by default.
   *
   * @return the address
   */
  public static String getDefaultEmailRecipient() {
    return settings().getString("Email---DefaultRecipient");
  }

  /**
   * Gets the address mail is sent from by default.
   *
   * @return the address
   */
  public static String getDefaultEmailSender() {
    return settings().getString("Email---DefaultSender");
  }

  /**
   * Tells whether the mail session logs its conversation with the server.
   *
   * @return the setting
   */
  public static boolean getEmailSmtpDebug() {
    return settings().getBoolean("Email---SmtpDebug");
  }

  /**
   * Tells whether the mail server asks for authentication.
   *
   * @return the setting
   */
  public static boolean getEmailUseSmtpAuth() {
    return settings().getBoolean("Email---UseSmtpAuth");
  }

  /**
   * Tells whether mail is sent over TLS.
   *
   * @return the setting
   */
  public static boolean getEmailUseTLS() {
    return settings().getBoolean("Email---UseTLS");
  }

  /**
   * Tells whether mail is in testing mode: only recipients that pass the testing address filter
   * receive it.
   *
   * @return the setting
   */
  public static boolean getEmailUseTestingMode() {
    return settings().getBoolean("Email---UseTestingMode");
  }

  /**
   * Gets the address filter of testing mode: comma-separated parts of the addresses that may
   * receive mail.
   *
   * @return the filter, or <code>null</code>
   */
  public static String getEmailTestingModeAddressFilter() {
    return settings().getString("Email---TestingModeAddressFilter");
  }

  /**
   * Gets the colour theme of the user interface. The setting names a theme; the first theme is used
   * when it is not set or names none.
   *
   * @return the theme
   */
  public static UIConstants.UiColorTheme getUserInterfaceColorTheme() {
    String value = settings().getString("UserInterface---ColorTheme");
    if (value != null) {
      for (UIConstants.UiColorTheme theme : UIConstants.UiColorTheme.values()) {
        if (theme.name().equalsIgnoreCase(value.trim())) {
          return theme;
        }
      }
      _logger.warn("Unknown user interface color theme [" + value + "]");
    }
    return UIConstants.UiColorTheme.values()[0];
  }

  /**
   * Tells whether the on-screen keyboard is offered.
   *
   * @return the setting
   */
  public static boolean isOnScreenKeyboardEnabled() {
    return settings().getBoolean("OnScreenKeyboard---Enabled");
  }

  private static SysConfigSettingFactory settings() {
    SysConfigSettingFactory settings = _settings;
    if (settings == null) {
      throw new IllegalStateException("The system settings are not loaded yet.");
    }
    return settings;
  }
}
