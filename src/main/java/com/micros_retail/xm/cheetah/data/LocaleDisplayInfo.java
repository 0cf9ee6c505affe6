package com.micros_retail.xm.cheetah.data;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * A locale the user can choose, with its language and country in its own language.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "__typeName")
public class LocaleDisplayInfo {

  private String _locale;
  private String _language;
  private String _countryCode;

  /** @return the locale */
  public String getLocale() {
    return _locale;
  }

  /** @param argLocale the locale */
  public void setLocale(String argLocale) {
    _locale = argLocale;
  }

  /** @return the language */
  public String getLanguage() {
    return _language;
  }

  /** @param argLanguage the language */
  public void setLanguage(String argLanguage) {
    _language = argLanguage;
  }

  /** @return the country code */
  public String getCountryCode() {
    return _countryCode;
  }

  /** @param argCountryCode the country code */
  public void setCountryCode(String argCountryCode) {
    _countryCode = argCountryCode;
  }

}
