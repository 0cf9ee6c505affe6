package dtv.pos.common;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Calendar;

import dtv.cheetah.RunningWebApp;
import dtv.ui.UIConstants;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;

/**
 * The system settings as the running program reads them through {@link ConfigurationMgr}:
 * config/SysConfig.xml, over which the file of the same name in src/test/resources (earlier on the
 * class path) lays its own settings.
 */
public class ConfigurationMgrTest {

  /** The web application, started before the tests of this class and stopped after them. */
  @RegisterExtension
  static final RunningWebApp APP = new RunningWebApp();

  /** Settings of the file, settings laid over them, and unset settings read as their defaults. */
  @Test
  public void settingsAreReadFromTheFilesOverEachOther() {
    // from src/main/resources/config/SysConfig.xml
    assertTrue(ConfigurationMgr.useSystemDate());
    assertEquals(UIConstants.UiColorTheme.DEFAULT, ConfigurationMgr.getUserInterfaceColorTheme());
    // the test file replaces one setting and adds another (a day name)
    assertEquals(1200, ConfigurationMgr.getAutoLogoutWaitInSeconds());
    assertEquals(Calendar.FRIDAY, ConfigurationMgr.getBasicCalendarPayrollWeekendingDay());
    // set nowhere
    assertFalse(ConfigurationMgr.getEmailUseTLS());
    assertNull(ConfigurationMgr.getDefaultEmailRecipient());
  }
}
