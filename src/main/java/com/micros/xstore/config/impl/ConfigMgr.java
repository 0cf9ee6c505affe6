package com.micros.xstore.config.impl;

import com.micros.xstore.config.IConfigMgr;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.w3c.dom.Element;

/**
 * Reads one kind of configuration from the XML files of one name on the classpath, on first use.
 * When several files of the name are found, a file earlier on the classpath overrides a later one:
 * its list elements replace the elements of the same key and are added otherwise, and its other
 * set properties replace those of the later file.
 *
 * @param <A> the root type of the configuration
 */
public class ConfigMgr<A>
    implements IConfigMgr<A> {

  private static final Logger _logger = LogManager.getLogger(ConfigMgr.class);

  private final Class<A> _rootType;
  private final String _resourceName;
  private A _resolvedConfigs;
  private final List<URL> _sources = new ArrayList<>();

  /**
   * Constructor.
   *
   * @param argRootType the root type of the configuration
   * @param argResourceName the classpath name of the configuration files, e.g.
   *          "config/PromptConfig.xml"
   */
  public ConfigMgr(Class<A> argRootType, String argResourceName) {
    _rootType = argRootType;
    _resourceName = argResourceName;
  }

  /** {@inheritDoc} */
  @Override
  public synchronized A getResolvedConfigs() {
    if (_resolvedConfigs == null) {
      _resolvedConfigs = load();
    }
    return _resolvedConfigs;
  }

  /**
   * Returns the classpath name of the configuration files.
   *
   * @return the resource name
   */
  public String getResourceName() {
    return _resourceName;
  }

  /**
   * Returns the files the configuration was read from, the overriding ones first.
   *
   * @return the source files; empty until the configuration is loaded
   */
  public synchronized List<URL> getSources() {
    return new ArrayList<>(_sources);
  }

  /**
   * Reads one configuration file.
   *
   * @param argRoot the root element of the file
   * @param argFile the name of the file
   * @return the configuration the file holds
   */
  protected A read(Element argRoot, String argFile) {
    return ConfigXmlBinder.bind(argRoot, _rootType, argFile);
  }

  private A load() {
    List<URL> urls;
    try {
      ClassLoader loader = Thread.currentThread().getContextClassLoader();
      if (loader == null) {
        loader = ConfigMgr.class.getClassLoader();
      }
      urls = Collections.list(loader.getResources(_resourceName));
    }
    catch (IOException ex) {
      throw new ConfigLoadingException("Could not look up the configuration files " + _resourceName, ex);
    }
    if (urls.isEmpty()) {
      throw new ConfigLoadingException("No configuration file " + _resourceName + " was found on the classpath.");
    }
    _sources.clear();
    _sources.addAll(urls);

    A result = null;
    for (int i = urls.size() - 1; i >= 0; i--) {
      URL url = urls.get(i);
      _logger.debug("Reading configuration {}", url);
      A part = read(ConfigXmlBinder.parse(url), url.toString());
      result = (result == null) ? part : override(result, part);
    }
    return result;
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  private A override(A argBase, A argOverride) {
    for (Field field : ConfigXmlBinder.getFields(argBase.getClass())) {
      Object overrideValue = ConfigXmlBinder.read(field, argOverride);
      if (overrideValue == null) {
        continue;
      }
      try {
        if (overrideValue instanceof Collection) {
          Collection baseValue = (Collection) ConfigXmlBinder.read(field, argBase);
          Map<Object, Object> merged = new LinkedHashMap<>();
          int unkeyed = 0;
          for (Collection c : new Collection[] {baseValue, (Collection) overrideValue}) {
            if (c == null) {
              continue;
            }
            for (Object item : c) {
              Object key = (item == null) ? null : ConfigXmlBinder.getKey(item);
              merged.put(key == null ? Integer.valueOf(unkeyed++) : key, item);
            }
          }
          field.set(argBase, new ArrayList<>(merged.values()));
        }
        else {
          field.set(argBase, overrideValue);
        }
      }
      catch (IllegalAccessException ex) {
        throw new ConfigLoadingException("Cannot merge " + field, ex);
      }
    }
    return argBase;
  }
}
