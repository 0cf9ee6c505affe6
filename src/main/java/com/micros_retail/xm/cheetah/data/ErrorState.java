package com.micros_retail.xm.cheetah.data;

/**
 * State telling the client that the session failed with a {@link CheetahError}.
 */
public class ErrorState extends CheetahState {

  private CheetahError _error;

  /** @return the error */
  public CheetahError getError() {
    return _error;
  }

  /** @param argError the error */
  public void setError(CheetahError argError) {
    _error = argError;
  }

}
