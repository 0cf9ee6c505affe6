package com.micros_retail.xm.cheetah.api.cmd;

/**
 * The user chose an action.
 */
public class ProcessAction extends CheetahCommand {

  /** the id of the screen the client shows */
  public int clientScreenId;
  /** the key of the action */
  public String actionId;

}
