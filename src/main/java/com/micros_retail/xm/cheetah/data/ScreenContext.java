package com.micros_retail.xm.cheetah.data;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * The look of the screen in the current context.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "__typeName")
public class ScreenContext {

  private String _id;
  private ContextInfo _buttonInfo;
  private ContextInfo _activityInfo;
  private ContextInfo _focusBarInfo;
  private ContextInfo _popupPanelInfo;
  private ContextInfo _largePanelInfo;
  private ContextInfo _mainBackgroundInfo;
  private ContextInfo _tabInfo;
  private String _informationSetName;
  private String _themeName;
  private boolean _trainingMode;

  /** @return the id */
  public String getId() {
    return _id;
  }

  /** @param argId the id */
  public void setId(String argId) {
    _id = argId;
  }

  /** @return the button info */
  public ContextInfo getButtonInfo() {
    return _buttonInfo;
  }

  /** @param argButtonInfo the button info */
  public void setButtonInfo(ContextInfo argButtonInfo) {
    _buttonInfo = argButtonInfo;
  }

  /** @return the activity info */
  public ContextInfo getActivityInfo() {
    return _activityInfo;
  }

  /** @param argActivityInfo the activity info */
  public void setActivityInfo(ContextInfo argActivityInfo) {
    _activityInfo = argActivityInfo;
  }

  /** @return the focus bar info */
  public ContextInfo getFocusBarInfo() {
    return _focusBarInfo;
  }

  /** @param argFocusBarInfo the focus bar info */
  public void setFocusBarInfo(ContextInfo argFocusBarInfo) {
    _focusBarInfo = argFocusBarInfo;
  }

  /** @return the popup panel info */
  public ContextInfo getPopupPanelInfo() {
    return _popupPanelInfo;
  }

  /** @param argPopupPanelInfo the popup panel info */
  public void setPopupPanelInfo(ContextInfo argPopupPanelInfo) {
    _popupPanelInfo = argPopupPanelInfo;
  }

  /** @return the large panel info */
  public ContextInfo getLargePanelInfo() {
    return _largePanelInfo;
  }

  /** @param argLargePanelInfo the large panel info */
  public void setLargePanelInfo(ContextInfo argLargePanelInfo) {
    _largePanelInfo = argLargePanelInfo;
  }

  /** @return the main background info */
  public ContextInfo getMainBackgroundInfo() {
    return _mainBackgroundInfo;
  }

  /** @param argMainBackgroundInfo the main background info */
  public void setMainBackgroundInfo(ContextInfo argMainBackgroundInfo) {
    _mainBackgroundInfo = argMainBackgroundInfo;
  }

  /** @return the tab info */
  public ContextInfo getTabInfo() {
    return _tabInfo;
  }

  /** @param argTabInfo the tab info */
  public void setTabInfo(ContextInfo argTabInfo) {
    _tabInfo = argTabInfo;
  }

  /** @return the information set name */
  public String getInformationSetName() {
    return _informationSetName;
  }

  /** @param argInformationSetName the information set name */
  public void setInformationSetName(String argInformationSetName) {
    _informationSetName = argInformationSetName;
  }

  /** @return the theme name */
  public String getThemeName() {
    return _themeName;
  }

  /** @param argThemeName the theme name */
  public void setThemeName(String argThemeName) {
    _themeName = argThemeName;
  }

  /** @return whether training mode */
  public boolean getTrainingMode() {
    return _trainingMode;
  }

  /** @param argTrainingMode whether training mode */
  public void setTrainingMode(boolean argTrainingMode) {
    _trainingMode = argTrainingMode;
  }

  /** How a background image fills its area. */
  public enum ContextImageStyle {
    NORMAL, TILE, STRETCH;
  }

}
