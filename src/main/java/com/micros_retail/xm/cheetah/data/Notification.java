package com.micros_retail.xm.cheetah.data;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * A passive message shown to the user for a while.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "__typeName")
public class Notification {

  private String _summary;
  private NotificationSeverity _severity;
  private int _durationSeconds;

  /** @return the summary */
  public String getSummary() {
    return _summary;
  }

  /** @param argSummary the summary */
  public void setSummary(String argSummary) {
    _summary = argSummary;
  }

  /** @return the severity */
  public NotificationSeverity getSeverity() {
    return _severity;
  }

  /** @param argSeverity the severity */
  public void setSeverity(NotificationSeverity argSeverity) {
    _severity = argSeverity;
  }

  /** @return the duration seconds */
  public int getDurationSeconds() {
    return _durationSeconds;
  }

  /** @param argDurationSeconds the duration seconds */
  public void setDurationSeconds(int argDurationSeconds) {
    _durationSeconds = argDurationSeconds;
  }

}
