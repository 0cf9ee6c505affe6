package com.micros.xstore.config;

/**
 * Copies the properties that a configuration element inherits (from a parent or a default element)
 * onto another element.
 *
 * @param <A> the configuration element type
 */
public interface IPropertyCascader<A> {

  /**
   * Copies each property of the source that the target has not set onto the target.
   *
   * @param argTarget the element to complete
   * @param argSource the element to take properties from; may be null
   * @return the completed target
   */
  A copyCascadableProperties(A argTarget, A argSource);
}
