package com.micros_retail.xm.cheetah.api.cmd;

import com.micros_retail.xm.cheetah.data.ClientInfo;

/**
 * The first command of a connection: who the client is.
 */
public class StartConnection extends CheetahCommand {

  /** the client */
  public ClientInfo clientInfo;

}
