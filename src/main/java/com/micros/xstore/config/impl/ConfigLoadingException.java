package com.micros.xstore.config.impl;

/**
 * Thrown when a configuration file cannot be read or does not fit the configuration model.
 */
public class ConfigLoadingException
    extends RuntimeException {

  private static final long serialVersionUID = 1L;

  /**
   * Constructor.
   *
   * @param argMessage what failed
   */
  public ConfigLoadingException(String argMessage) {
    super(argMessage);
  }

  /**
   * Constructor.
   *
   * @param argMessage what failed
   * @param argCause the underlying failure
   */
  public ConfigLoadingException(String argMessage, Throwable argCause) {
    super(argMessage, argCause);
  }
}
