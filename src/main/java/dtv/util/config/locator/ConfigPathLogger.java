package dtv.util.config.locator;

import java.io.IOException;
import java.net.URL;
import java.util.Collections;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import dtv.util.StringUtils;
import dtv.util.common.CommonConstants;

/**
 * Describes where the configuration is read from: the config path (class path entries) and the
 * overrides directory, for the start banner and the log.
 */
public class ConfigPathLogger {

  private static final Logger _logger = LogManager.getLogger(ConfigPathLogger.class);

  private final Integer _workstationId;
  private final CommonConstants.FormFactor _formFactor;

  /**
   * Describes the configuration of the installation.
   */
  public ConfigPathLogger() {
    this(null, null);
  }

  /**
   * Describes the configuration used for a register of a kind of device.
   */
  public ConfigPathLogger(int argWorkstationId, CommonConstants.FormFactor argFormFactor) {
    this(Integer.valueOf(argWorkstationId), argFormFactor);
  }

  private ConfigPathLogger(Integer argWorkstationId, CommonConstants.FormFactor argFormFactor) {
    _workstationId = argWorkstationId;
    _formFactor = argFormFactor;
  }

  /**
   * Appends the description, one line per location.
   */
  public void appendConfigPathInfo(StringBuilder argBuilder) {
    if (_workstationId != null) {
      StringUtils.appendLine(argBuilder, "Configuration for register " + _workstationId + " (" + _formFactor + "):");
    }
    StringUtils.appendLine(argBuilder, "Config path:");
    try {
      ClassLoader loader = Thread.currentThread().getContextClassLoader();
      if (loader == null) {
        loader = ConfigPathLogger.class.getClassLoader();
      }
      for (URL url : Collections.list(loader.getResources(""))) {
        StringUtils.appendLine(argBuilder, "    " + url.toExternalForm());
      }
    }
    catch (IOException ex) {
      StringUtils.appendLine(argBuilder, "    (cannot list: " + ex + ")");
    }
    StringUtils.appendLine(argBuilder,
        "Config overrides: " + ConfigOverridesFileBasedLocator.getOverridesDirectory().getAbsolutePath());
  }

  /**
   * Writes the description to the log.
   */
  public void logInfo() {
    if (_logger.isInfoEnabled()) {
      StringBuilder sb = new StringBuilder();
      appendConfigPathInfo(sb);
      _logger.info(sb);
    }
  }
}
