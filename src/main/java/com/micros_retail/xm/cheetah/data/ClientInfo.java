package com.micros_retail.xm.cheetah.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.HashMap;
import java.util.Map;

/**
 * What a client tells about itself when it connects.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClientInfo {

  private int _retailLocationId;
  private int _workstationId;
  private FormFactor _formFactor;
  private String _clientAppVersion;
  private String _installationToken;
  private String _quickConfigToken;
  private String _specialAuthUnm;
  private String _specialAuthPwd;
  private int _maxSearchResultsForField;
  private Map<String, String> _hardwareProperties = new HashMap<>();
  private Map<String, String> _serializedOfflinePOSTransactions = new HashMap<>();

  /** @return the retail location id */
  public int getRetailLocationId() {
    return _retailLocationId;
  }

  /** @param argRetailLocationId the retail location id */
  public void setRetailLocationId(int argRetailLocationId) {
    _retailLocationId = argRetailLocationId;
  }

  /** @return the workstation id */
  public int getWorkstationId() {
    return _workstationId;
  }

  /** @param argWorkstationId the workstation id */
  public void setWorkstationId(int argWorkstationId) {
    _workstationId = argWorkstationId;
  }

  /** @return the form factor */
  public FormFactor getFormFactor() {
    return _formFactor;
  }

  /** @param argFormFactor the form factor */
  public void setFormFactor(FormFactor argFormFactor) {
    _formFactor = argFormFactor;
  }

  /** @return the client app version */
  public String getClientAppVersion() {
    return _clientAppVersion;
  }

  /** @param argClientAppVersion the client app version */
  public void setClientAppVersion(String argClientAppVersion) {
    _clientAppVersion = argClientAppVersion;
  }

  /** @return the installation token */
  public String getInstallationToken() {
    return _installationToken;
  }

  /** @param argInstallationToken the installation token */
  public void setInstallationToken(String argInstallationToken) {
    _installationToken = argInstallationToken;
  }

  /** @return the quick config token */
  public String getQuickConfigToken() {
    return _quickConfigToken;
  }

  /** @param argQuickConfigToken the quick config token */
  public void setQuickConfigToken(String argQuickConfigToken) {
    _quickConfigToken = argQuickConfigToken;
  }

  /** @return the special auth unm */
  public String getSpecialAuthUnm() {
    return _specialAuthUnm;
  }

  /** @param argSpecialAuthUnm the special auth unm */
  public void setSpecialAuthUnm(String argSpecialAuthUnm) {
    _specialAuthUnm = argSpecialAuthUnm;
  }

  /** @return the special auth pwd */
  public String getSpecialAuthPwd() {
    return _specialAuthPwd;
  }

  /** @param argSpecialAuthPwd the special auth pwd */
  public void setSpecialAuthPwd(String argSpecialAuthPwd) {
    _specialAuthPwd = argSpecialAuthPwd;
  }

  /** @return the max search results for field */
  public int getMaxSearchResultsForField() {
    return _maxSearchResultsForField;
  }

  /** @param argMaxSearchResultsForField the max search results for field */
  public void setMaxSearchResultsForField(int argMaxSearchResultsForField) {
    _maxSearchResultsForField = argMaxSearchResultsForField;
  }

  /** @return the hardware properties */
  public Map<String, String> getHardwareProperties() {
    return _hardwareProperties;
  }

  /** @param argHardwareProperties the hardware properties */
  public void setHardwareProperties(Map<String, String> argHardwareProperties) {
    _hardwareProperties = argHardwareProperties;
  }

  /** @return the serialized offline p o s transactions */
  public Map<String, String> getSerializedOfflinePOSTransactions() {
    return _serializedOfflinePOSTransactions;
  }

  /** @param argSerializedOfflinePOSTransactions the serialized offline p o s transactions */
  public void setSerializedOfflinePOSTransactions(Map<String, String> argSerializedOfflinePOSTransactions) {
    _serializedOfflinePOSTransactions = argSerializedOfflinePOSTransactions;
  }

  /** Kinds of client device; the names are those of the server form factors. */
  public enum FormFactor {
    handheld, tablet, selfcheckout, newdesktop;
  }

}
