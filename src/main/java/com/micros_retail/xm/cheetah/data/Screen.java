package com.micros_retail.xm.cheetah.data;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A screen of the client: its activity, interaction, information, menus and status.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "__typeName")
public class Screen {

  private int _id;
  private ScreenContext _context;
  private Activity _activity;
  private Interaction _interaction;
  private Information _information;
  private Menu _rootMenu;
  private Map<String, String> _rootMenuSearchMap;
  private List<Action> _quickActions;
  private List<Notification> _notifications = new ArrayList<>();
  private Action _helpAction;
  private Action _languageAction;
  private Action _assistantLoginAction;
  private Action _empClockInOutAction;
  private Action _regOpenAction;
  private Action _storeOpenAction;
  private String _locale;
  private String _loggedInUserFullName;
  private String _loggedInUserLabel;
  private String _businessDateStr;
  private RegisterStatus _registerStatus;
  private StoreStatus _storeStatus;

  /** @return the id */
  public int getId() {
    return _id;
  }

  /** @param argId the id */
  public void setId(int argId) {
    _id = argId;
  }

  /** @return the context */
  public ScreenContext getContext() {
    return _context;
  }

  /** @param argContext the context */
  public void setContext(ScreenContext argContext) {
    _context = argContext;
  }

  /** @return the activity */
  public Activity getActivity() {
    return _activity;
  }

  /** @param argActivity the activity */
  public void setActivity(Activity argActivity) {
    _activity = argActivity;
  }

  /** @return the interaction */
  public Interaction getInteraction() {
    return _interaction;
  }

  /** @param argInteraction the interaction */
  public void setInteraction(Interaction argInteraction) {
    _interaction = argInteraction;
  }

  /** @return the information */
  public Information getInformation() {
    return _information;
  }

  /** @param argInformation the information */
  public void setInformation(Information argInformation) {
    _information = argInformation;
  }

  /** @return the root menu */
  public Menu getRootMenu() {
    return _rootMenu;
  }

  /** @param argRootMenu the root menu */
  public void setRootMenu(Menu argRootMenu) {
    _rootMenu = argRootMenu;
  }

  /** @return the root menu search map */
  public Map<String, String> getRootMenuSearchMap() {
    return _rootMenuSearchMap;
  }

  /** @param argRootMenuSearchMap the root menu search map */
  public void setRootMenuSearchMap(Map<String, String> argRootMenuSearchMap) {
    _rootMenuSearchMap = argRootMenuSearchMap;
  }

  /** @return the quick actions */
  public List<Action> getQuickActions() {
    return _quickActions;
  }

  /** @param argQuickActions the quick actions */
  public void setQuickActions(List<Action> argQuickActions) {
    _quickActions = argQuickActions;
  }

  /** @return the notifications */
  public List<Notification> getNotifications() {
    return _notifications;
  }

  /** @param argNotifications the notifications */
  public void setNotifications(List<Notification> argNotifications) {
    _notifications = argNotifications;
  }

  /** @return the help action */
  public Action getHelpAction() {
    return _helpAction;
  }

  /** @param argHelpAction the help action */
  public void setHelpAction(Action argHelpAction) {
    _helpAction = argHelpAction;
  }

  /** @return the language action */
  public Action getLanguageAction() {
    return _languageAction;
  }

  /** @param argLanguageAction the language action */
  public void setLanguageAction(Action argLanguageAction) {
    _languageAction = argLanguageAction;
  }

  /** @return the assistant login action */
  public Action getAssistantLoginAction() {
    return _assistantLoginAction;
  }

  /** @param argAssistantLoginAction the assistant login action */
  public void setAssistantLoginAction(Action argAssistantLoginAction) {
    _assistantLoginAction = argAssistantLoginAction;
  }

  /** @return the emp clock in out action */
  public Action getEmpClockInOutAction() {
    return _empClockInOutAction;
  }

  /** @param argEmpClockInOutAction the emp clock in out action */
  public void setEmpClockInOutAction(Action argEmpClockInOutAction) {
    _empClockInOutAction = argEmpClockInOutAction;
  }

  /** @return the reg open action */
  public Action getRegOpenAction() {
    return _regOpenAction;
  }

  /** @param argRegOpenAction the reg open action */
  public void setRegOpenAction(Action argRegOpenAction) {
    _regOpenAction = argRegOpenAction;
  }

  /** @return the store open action */
  public Action getStoreOpenAction() {
    return _storeOpenAction;
  }

  /** @param argStoreOpenAction the store open action */
  public void setStoreOpenAction(Action argStoreOpenAction) {
    _storeOpenAction = argStoreOpenAction;
  }

  /** @return the locale */
  public String getLocale() {
    return _locale;
  }

  /** @param argLocale the locale */
  public void setLocale(String argLocale) {
    _locale = argLocale;
  }

  /** @return the logged in user full name */
  public String getLoggedInUserFullName() {
    return _loggedInUserFullName;
  }

  /** @param argLoggedInUserFullName the logged in user full name */
  public void setLoggedInUserFullName(String argLoggedInUserFullName) {
    _loggedInUserFullName = argLoggedInUserFullName;
  }

  /** @return the logged in user label */
  public String getLoggedInUserLabel() {
    return _loggedInUserLabel;
  }

  /** @param argLoggedInUserLabel the logged in user label */
  public void setLoggedInUserLabel(String argLoggedInUserLabel) {
    _loggedInUserLabel = argLoggedInUserLabel;
  }

  /** @return the business date str */
  public String getBusinessDateStr() {
    return _businessDateStr;
  }

  /** @param argBusinessDateStr the business date str */
  public void setBusinessDateStr(String argBusinessDateStr) {
    _businessDateStr = argBusinessDateStr;
  }

  /** @return the register status */
  public RegisterStatus getRegisterStatus() {
    return _registerStatus;
  }

  /** @param argRegisterStatus the register status */
  public void setRegisterStatus(RegisterStatus argRegisterStatus) {
    _registerStatus = argRegisterStatus;
  }

  /** @return the store status */
  public StoreStatus getStoreStatus() {
    return _storeStatus;
  }

  /** @param argStoreStatus the store status */
  public void setStoreStatus(StoreStatus argStoreStatus) {
    _storeStatus = argStoreStatus;
  }

  /** State of the register; the names are those of the workstation states. */
  public enum RegisterStatus {
    OPEN, CLOSED;
  }

  /** State of the store; the names are those of the retail location states. */
  public enum StoreStatus {
    OPEN, CLOSED;
  }

}
