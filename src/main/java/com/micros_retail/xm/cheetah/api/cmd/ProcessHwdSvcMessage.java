package com.micros_retail.xm.cheetah.api.cmd;

/**
 * A message of the hardware service of the client.
 */
public class ProcessHwdSvcMessage extends CheetahCommand {

  /** the id of the screen the client shows */
  public int clientScreenId;
  /** the serialized message */
  public String hwdSvcMessage;

}
