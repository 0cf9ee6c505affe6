package com.micros_retail.xm.cheetah.api.cmd;

/**
 * Reasons for which the server closes a client websocket, with the close code sent for each (the
 * websocket range 4000-4999 is free for applications).
 */
public enum CheetahWSCloseCode {
  SVRCLOSED_UNSERIALIZABLE_CLIENT_MESSAGE(4001),
  SVRCLOSED_CONNECTION_ILLEGAL_RESTART(4002),
  SVRCLOSED_CONNECTION_NOT_STARTED(4003),
  SVRCLOSED_WEBSOCKET_ILLEGAL_STATE(4004),
  SVRCLOSED_CLOSING_ORPHAN(4005),
  SVRCLOSED_CHEETAH_ERROR(4006);

  /** the websocket close code */
  public final int code;

  private CheetahWSCloseCode(int argCode) {
    code = argCode;
  }
}
