package com.micros.xstore.config.impl;

import com.micros.xstore.config.settings.SettingType;
import com.micros.xstore.config.settings.SysConfig;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Reads the system settings. The settings file nests elements by topic; each element without child
 * elements is one setting, keyed by the names of the elements above it joined with "---" (the
 * grouping elements Store, SystemConfig and RegisterConfig are left out), e.g.
 * {@code <Tax><Rate>0.05</Rate></Tax>} gives the setting "Tax---Rate".
 */
public class SysConfigMgr
    extends SingleElementConfigMgr<SysConfig, SettingType> {

  private static final String KEY_SEPARATOR = "---";
  private static final List<String> GROUPING_TAGS = List.of("Store", "SystemConfig", "RegisterConfig");

  /** Reads the configuration from {@code config/SysConfig.xml} on the classpath. */
  public SysConfigMgr() {
    super(SysConfig.class, SettingType.class, "config/SysConfig.xml");
  }

  /** {@inheritDoc} */
  @Override
  protected SysConfig read(Element argRoot, String argFile) {
    SysConfig config = new SysConfig();
    List<SettingType> settings = new ArrayList<>();
    collect(argRoot, "", argFile, settings);
    config.getSettings().addAll(settings);
    return config;
  }

  /** {@inheritDoc} */
  @Override
  protected String describe(String argKey, SettingType argElement) {
    return argKey + " = " + argElement.getValue();
  }

  private void collect(Element argElement, String argPrefix, String argFile, List<SettingType> argSettings) {
    for (Node n = argElement.getFirstChild(); n != null; n = n.getNextSibling()) {
      if (!(n instanceof Element)) {
        continue;
      }
      Element child = (Element) n;
      if (hasChildElements(child)) {
        String prefix = GROUPING_TAGS.contains(child.getTagName()) ? argPrefix
            : argPrefix + child.getTagName() + KEY_SEPARATOR;
        collect(child, prefix, argFile, argSettings);
      }
      else {
        SettingType setting = ConfigXmlBinder.bind(child, SettingType.class, argFile);
        setting.setName(argPrefix + child.getTagName());
        setting.setValue(child.getTextContent().trim());
        argSettings.add(setting);
      }
    }
  }

  private static boolean hasChildElements(Element argElement) {
    for (Node n = argElement.getFirstChild(); n != null; n = n.getNextSibling()) {
      if (n instanceof Element) {
        return true;
      }
    }
    return false;
  }
}
