package com.micros.xstore.config;

/**
 * A configuration manager whose root holds a list of named elements that are looked up one at a
 * time.
 *
 * @param <A> the root type of the configuration
 * @param <B> the type of the named elements
 */
public interface ISingleElementConfigMgr<A, B>
    extends IConfigMgr<A> {

  /**
   * Returns the element of the given name.
   *
   * @param argName the name of the element
   * @return the element, or null if none of that name is configured
   */
  B getConfigObject(String argName);

  /**
   * Describes the loaded configuration: where it came from and every element in it.
   *
   * @return a printable summary of the configuration
   */
  String getConfigInfo();
}
