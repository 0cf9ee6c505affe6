package com.micros_retail.xm.cheetah.api.cmd.req;

import com.micros_retail.xm.cheetah.api.cmd.CheetahCommand;

/**
 * Asks for the content of an information tab after the user interacted with it.
 */
public class RefreshTabAfterUserInteraction extends CheetahCommand {

  /** the id of the screen the client shows */
  public int clientScreenId;
  /** the id of the request, returned with the response */
  public int reqId;
  /** the id of the tab */
  public String infoId;
  /** the data about the interaction */
  public String contextData;

}
