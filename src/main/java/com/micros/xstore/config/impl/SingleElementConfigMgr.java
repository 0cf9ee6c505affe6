package com.micros.xstore.config.impl;

import com.micros.xstore.config.ISingleElementConfigMgr;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads a configuration whose root holds a list of elements and finds the elements by their key
 * (their name, key or id).
 *
 * @param <A> the root type of the configuration
 * @param <B> the type of the elements
 */
public class SingleElementConfigMgr<A, B>
    extends ConfigMgr<A>
    implements ISingleElementConfigMgr<A, B> {

  private final Class<B> _elementType;
  private Map<String, B> _elementsByKey;

  /**
   * Constructor.
   *
   * @param argRootType the root type of the configuration
   * @param argElementType the type of the elements
   * @param argResourceName the classpath name of the configuration files
   */
  public SingleElementConfigMgr(Class<A> argRootType, Class<B> argElementType, String argResourceName) {
    super(argRootType, argResourceName);
    _elementType = argElementType;
  }

  /** {@inheritDoc} */
  @Override
  public B getConfigObject(String argName) {
    return getElements().get(argName);
  }

  /** {@inheritDoc} */
  @Override
  public String getConfigInfo() {
    Map<String, B> elements = getElements();
    StringBuilder info = new StringBuilder();
    info.append(getResourceName()).append(" from ").append(getSources()).append(": ")
        .append(elements.size()).append(" entries");
    for (Map.Entry<String, B> entry : elements.entrySet()) {
      info.append(System.lineSeparator()).append(describe(entry.getKey(), entry.getValue()));
    }
    return info.toString();
  }

  /**
   * Describes one element for {@link #getConfigInfo()}.
   *
   * @param argKey the key of the element
   * @param argElement the element
   * @return one line describing the element
   */
  protected String describe(String argKey, B argElement) {
    return argKey;
  }

  private synchronized Map<String, B> getElements() {
    if (_elementsByKey == null) {
      A root = getResolvedConfigs();
      Map<String, B> elements = new LinkedHashMap<>();
      for (Field field : ConfigXmlBinder.getFields(root.getClass())) {
        if (Collection.class.isAssignableFrom(field.getType())
            && _elementType.isAssignableFrom(ConfigXmlBinder.getListItemType(field))) {
          Collection<?> items = (Collection<?>) ConfigXmlBinder.read(field, root);
          if (items == null) {
            continue;
          }
          for (Object item : items) {
            String key = ConfigXmlBinder.getKey(item);
            if (key != null) {
              elements.put(key, _elementType.cast(item));
            }
          }
        }
      }
      _elementsByKey = elements;
    }
    return _elementsByKey;
  }
}
