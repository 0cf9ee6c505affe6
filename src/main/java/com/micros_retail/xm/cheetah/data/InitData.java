package com.micros_retail.xm.cheetah.data;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.List;
import java.util.Map;

/**
 * Initialization data sent with the first screen of a connection.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "__typeName")
public class InitData {

  private Map<GeneralInitialConfigs, String> _generalConfigs;
  private Map<XstoreMobileBranding, String> _xstoreMobileBrandingConfigs;
  private List<LocaleDisplayInfo> _availableLocals;
  private Map<String, String> _translationsMap;

  /** @return the general configs */
  public Map<GeneralInitialConfigs, String> getGeneralConfigs() {
    return _generalConfigs;
  }

  /** @param argGeneralConfigs the general configs */
  public void setGeneralConfigs(Map<GeneralInitialConfigs, String> argGeneralConfigs) {
    _generalConfigs = argGeneralConfigs;
  }

  /** @return the xstore mobile branding configs */
  public Map<XstoreMobileBranding, String> getXstoreMobileBrandingConfigs() {
    return _xstoreMobileBrandingConfigs;
  }

  /** @param argXstoreMobileBrandingConfigs the xstore mobile branding configs */
  public void setXstoreMobileBrandingConfigs(Map<XstoreMobileBranding, String> argXstoreMobileBrandingConfigs) {
    _xstoreMobileBrandingConfigs = argXstoreMobileBrandingConfigs;
  }

  /** @return the available locals */
  public List<LocaleDisplayInfo> getAvailableLocals() {
    return _availableLocals;
  }

  /** @param argAvailableLocals the available locals */
  public void setAvailableLocals(List<LocaleDisplayInfo> argAvailableLocals) {
    _availableLocals = argAvailableLocals;
  }

  /** @return the translations map */
  public Map<String, String> getTranslationsMap() {
    return _translationsMap;
  }

  /** @param argTranslationsMap the translations map */
  public void setTranslationsMap(Map<String, String> argTranslationsMap) {
    _translationsMap = argTranslationsMap;
  }

  /** Keys of the general configuration. */
  public enum GeneralInitialConfigs {
    remoteLogLevel,
    clientLogLevel,
    showItemImages,
    storeName,
    storeLocale,
    invertUiOrientation,
    tabletScreenRatio,
    reconnectDelaySeconds,
    expectNormalCheetahScreenTimeoutSeconds,
    expectStartupCheetahScreenTimeoutSeconds,
    defaultBarcodeScanIconKey;
  }

  /** Keys of the branding configuration. */
  public enum XstoreMobileBranding {
    saleItemHeaderNoCustomerImageUrl;
  }

}
