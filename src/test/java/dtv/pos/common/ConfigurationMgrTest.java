package dtv.pos.common;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Calendar;

import dtv.hardware.service.RunningWebApp;
import dtv.ui.UIConstants;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The system settings as the running program reads them through {@link ConfigurationMgr}:
 * config/SysConfig.xml, over which the file of the same name in src/test/resources (earlier on the
 * class path) lays its own settings.
 */
public class ConfigurationMgrTest {

  private static RunningWebApp _app;

  @BeforeAll
  public static void startServer()
      throws Exception {
    _app = RunningWebApp.start();
  }

  @AfterAll
  public static void stopServer()
      throws Exception {
    if (_app != null) {
      _app.stop();
    }
  }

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
    assertEquals(0, ConfigurationMgr.getDefaultEmailPort());
  }
}
