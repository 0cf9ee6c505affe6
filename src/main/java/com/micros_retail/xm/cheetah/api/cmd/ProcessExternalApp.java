package com.micros_retail.xm.cheetah.api.cmd;

/**
 * An external application returned to the client with a URL.
 */
public class ProcessExternalApp extends CheetahCommand {

  /** the id of the screen the client shows */
  public int clientScreenId;
  /** the URL the external application returned */
  public String URL;

}
