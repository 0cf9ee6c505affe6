/*
 * Wraps report definitions in a list that starts empty; the getter returns that same list.
 */
package com.micros.xstore.config.report;

import java.util.ArrayList;
import java.util.List;

/**
 * Root of the report configuration.
 */
public class ReportDefinitions {

  private List<ReportDefinition> _reportDefinitions = new ArrayList<>();

  public List<ReportDefinition> getReportDefinitions() {
    return _reportDefinitions;
  }
}
