package dtv.pos;

import dtv.util.StringUtils;
import dtv.pos.common.ConfigurationMgr;
import dtv.util.common.CommonConstants;

/**
 * Describes where the program runs (organization, store, register) and which version it is, for
 * the start-up log.
 */
public class LocationIdentification {

  /**
   * Gets the description.
   *
   * @return the description, one item a line
   */
  public String getDescription() {
    StringBuilder sb = new StringBuilder();
    sb.append("Program: ").append(Version.getTitle()).append(" v").append(Version.getVersion()).append(StringUtils.NEW_LINE);
    sb.append("Organization: ").append(System.getProperty(ConfigurationMgr.ORGANIZATION_ID_PROPERTY)).append(StringUtils.NEW_LINE);
    sb.append("Store: ").append(System.getProperty(CommonConstants.STORE_NUMBER_PROPERTY)).append(StringUtils.NEW_LINE);
    sb.append("Register: ").append(System.getProperty(CommonConstants.TERMINAL_NUMBER_PROPERTY)).append(StringUtils.NEW_LINE);
    return sb.toString();
  }
}
