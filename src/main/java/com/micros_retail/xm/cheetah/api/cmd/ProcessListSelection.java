package com.micros_retail.xm.cheetah.api.cmd;

/**
 * The user chose items of a list.
 */
public class ProcessListSelection extends CheetahCommand {

  /** the id of the screen the client shows */
  public int clientScreenId;
  /** the key of the action */
  public String actionId;
  /** the ids of the chosen items */
  public String[] listItemIds;

}
