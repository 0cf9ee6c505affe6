package com.micros.xstore.config.impl;

import com.micros.xstore.config.report.ReportDefinition;
import com.micros.xstore.config.report.ReportDefinitions;

/**
 * Reads the report definitions, by name.
 */
public class ReportConfigMgr
    extends SingleElementConfigMgr<ReportDefinitions, ReportDefinition> {

  /** Reads the configuration from {@code config/ReportConfig.xml} on the classpath. */
  public ReportConfigMgr() {
    super(ReportDefinitions.class, ReportDefinition.class, "config/ReportConfig.xml");
  }
}
