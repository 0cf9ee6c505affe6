package com.micros_retail.xm.cheetah.data;

/**
 * Errors that end a client session.
 */
public enum CheetahError {

  INVALID_RETAIL_LOCATION_ID,
  INVALID_WORKSTATION_ID,
  MISMATCHED_WORKSTATION_ID,
  CLIENT_ACCESS_BAD_CREDENTIALS,
  CLIENT_ACCESS_INSUFFICIENT_PRIVILEGE,
  SESSION_RESET,
  SERVER_FAILURE;

}
