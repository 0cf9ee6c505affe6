package com.micros_retail.xm.cheetah.api;

import com.micros_retail.xm.cheetah.data.HtmlContent;

/**
 * Supplies the HTML content of the information tabs.
 */
public interface IInformationService {

  /**
   * Returns the content of an information tab.
   * @param argInfoId the id of the tab
   * @return the content
   * @throws Exception if the content cannot be built
   */
  HtmlContent getHtmlInformation(String argInfoId) throws Exception;

  /**
   * Returns the content of an information tab after the user interacted with it.
   * @param argInfoId the id of the tab
   * @param argContextData the data the client sent about the interaction
   * @return the content
   * @throws Exception if the content cannot be built
   */
  HtmlContent refreshTabAfterUserInteraction(String argInfoId, String argContextData) throws Exception;
}
