package com.micros_retail.xm.cheetah.api.cmd;

/**
 * The user signed.
 */
public class ProcessSigCap extends CheetahCommand {

  /** the id of the screen the client shows */
  public int clientScreenId;
  /** the key of the action */
  public String actionId;
  /** the drawn points as [x, y] pairs */
  public int[][] xyPoints;

}
