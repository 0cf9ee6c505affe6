package com.micros_retail.xm.cheetah.data;

/**
 * Severity of a notification; the names are the severity values of the prompt configuration.
 */
public enum NotificationSeverity {

  info, warning, error;

}
