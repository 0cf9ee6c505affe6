package com.micros_retail.xm.cheetah.data;

import java.util.List;

/**
 * Answer to a client's preconnect request: the servers it may use and the offline transactions
 * saved, or the error that refused it.
 */
public class PreconnectResponse {

  /** the error that refused the client, or null */
  public CheetahError cheetahError;
  /** whether the client may work offline */
  public boolean enableOfflineMode;
  /** the servers the client may connect to */
  public List<ServerInfo> servers;
  /** the ids of the offline transactions saved */
  public List<String> savedOfflineTransactions;

}
