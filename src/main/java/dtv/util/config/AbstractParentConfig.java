package dtv.util.config;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * A configuration object made of other configuration objects (the child elements and attributes of
 * its element), which it receives one by one through {@link #setConfigObject(String, IConfigObject)}.
 */
public abstract class AbstractParentConfig
    extends AbstractConfigObject {

  private static final long serialVersionUID = 1L;
  private static final Logger _logger = LogManager.getLogger(AbstractParentConfig.class);

  /**
   * Receives a child of this object.
   *
   * @param argKey the tag (or attribute) name of the child
   * @param argValue the child
   */
  public abstract void setConfigObject(String argKey, IConfigObject argValue);

  /**
   * Logs that this object does not take a child of that name and kind; the child is ignored.
   */
  protected void warnUnsupported(String argKey, IConfigObject argValue) {
    _logger.warn("unsupported configuration [" + argKey + "]=[" + argValue + "] in " + getClass().getName() + " at "
        + ((argValue == null) ? getSourceDescription() : argValue.getSourceDescription()));
  }
}
