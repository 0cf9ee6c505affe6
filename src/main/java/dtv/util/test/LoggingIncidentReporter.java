package dtv.util.test;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The incident reporter of a normal run: writes each incident to the log.
 */
public class LoggingIncidentReporter
    implements IIncidentReporter {

  private static final Logger _logger = LogManager.getLogger(LoggingIncidentReporter.class);

  @Override
  public void reportIncident(String argMessage, Object argSource) {
    _logger.warn("incident: " + argMessage + " (" + argSource + ")");
  }
}
