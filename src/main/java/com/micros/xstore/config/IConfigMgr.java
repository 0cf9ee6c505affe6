package com.micros.xstore.config;

/**
 * Gives access to one kind of configuration, read from the configuration files that ship with the
 * program.
 *
 * @param <A> the root type of the configuration
 */
public interface IConfigMgr<A> {

  /**
   * Returns the configuration with every configuration file of its kind applied.
   *
   * @return the resolved configuration root
   */
  A getResolvedConfigs();
}
