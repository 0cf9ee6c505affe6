package com.micros_retail.xm.cheetah.data;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.Map;

/**
 * An instruction for the client beyond the screen: open a URL or run a command.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "__typeName")
public class SpecialInstruction {

  private SpecialInstructionType _type;
  private String _urlStr;
  private String _browserSpecs;
  private String _commandStr;
  private Map<String, String> _commandParams;

  /** @return the type */
  public SpecialInstructionType getType() {
    return _type;
  }

  /** @param argType the type */
  public void setType(SpecialInstructionType argType) {
    _type = argType;
  }

  /** @return the url str */
  public String getUrlStr() {
    return _urlStr;
  }

  /** @param argUrlStr the url str */
  public void setUrlStr(String argUrlStr) {
    _urlStr = argUrlStr;
  }

  /** @return the browser specs */
  public String getBrowserSpecs() {
    return _browserSpecs;
  }

  /** @param argBrowserSpecs the browser specs */
  public void setBrowserSpecs(String argBrowserSpecs) {
    _browserSpecs = argBrowserSpecs;
  }

  /** @return the command str */
  public String getCommandStr() {
    return _commandStr;
  }

  /** @param argCommandStr the command str */
  public void setCommandStr(String argCommandStr) {
    _commandStr = argCommandStr;
  }

  /** @return the command params */
  public Map<String, String> getCommandParams() {
    return _commandParams;
  }

  /** @param argCommandParams the command params */
  public void setCommandParams(Map<String, String> argCommandParams) {
    _commandParams = argCommandParams;
  }

  /** Kinds of special instruction. */
  public enum SpecialInstructionType {
    LAUNCH_URL, BROWSE_XSTORE_MOBILE_URL, RUN_NATIVE_COMMAND, BROWSE_XENV;
  }

}
