package dtv.util;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * A value container that holds no settings: every setting has its default value.
 */
public class EmptyValueContainer
    implements IValueContainer {

  private static final Logger _logger = LogManager.getLogger(EmptyValueContainer.class);

  @Override
  public <T> T get(String argName, T argDefault, boolean argRequired) {
    if (argRequired) {
      _logger.warn("required setting [" + argName + "] is missing; using " + argDefault);
    }
    return argDefault;
  }
}
