package com.micros_retail.xm.cheetah.api.cmd.req;

import com.micros_retail.xm.cheetah.api.cmd.CheetahCommand;

/**
 * Asks for the values matching the text entered in a search field.
 */
public class GetSearchFieldResults extends CheetahCommand {

  /** the id of the screen the client shows */
  public int clientScreenId;
  /** the id of the request, returned with the response */
  public int reqId;
  /** the id of the search field */
  public String searchFieldId;
  /** the text entered */
  public String searchCriteria;

}
