package dtv.pos.iframework.reporting;

import java.util.List;

/**
 * Loads the values a report parameter can be chosen from.
 */
public interface IReportParamChoiceLoader {

  /**
   * Gets the choices for the current organization.
   *
   * @return the choices
   * @throws Exception if the choices cannot be loaded
   */
  List<? extends Object> getInstances()
      throws Exception;

  /**
   * Gets the choices for an organization.
   *
   * @param argOrganizationId the organization id
   * @return the choices
   */
  List<Object> getInstances(String argOrganizationId);
}
