package com.micros.xstore.config.impl;

import com.micros.xstore.config.IPropertyCascader;

import java.lang.reflect.Field;
import java.util.Collection;

/**
 * Cascades configuration properties: every property the target leaves unset (null, or an empty
 * list) takes the source's value. Calling it first with the nearest source and then with ones
 * further away lets the nearest configuration win.
 *
 * @param <A> the configuration element type
 */
public class PropertyCascader<A>
    implements IPropertyCascader<A> {

  /** {@inheritDoc} */
  @Override
  public A copyCascadableProperties(A argTarget, A argSource) {
    if (argTarget == null || argSource == null) {
      return argTarget;
    }
    for (Field field : ConfigXmlBinder.getFields(argTarget.getClass())) {
      if (!field.getDeclaringClass().isInstance(argSource)) {
        continue;
      }
      Object current = ConfigXmlBinder.read(field, argTarget);
      boolean unset = (current == null) || ((current instanceof Collection) && ((Collection<?>) current).isEmpty());
      if (unset) {
        try {
          field.set(argTarget, ConfigXmlBinder.read(field, argSource));
        }
        catch (IllegalAccessException ex) {
          throw new ConfigLoadingException("Cannot cascade " + field, ex);
        }
      }
    }
    return argTarget;
  }
}
