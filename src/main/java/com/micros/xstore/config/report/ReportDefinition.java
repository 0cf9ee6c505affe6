package com.micros.xstore.config.report;

import com.micros.xstore.config.impl.LocatableObject;

/**
 * A named report: its title, the parameters of the title and the message of its parameter prompt.
 */
public class ReportDefinition
    extends LocatableObject {

  private String _name;
  private String _title;
  private String _titleParameters;
  private String _parameterPromptMessage;

  public String getName() {
    return _name;
  }

  public String getTitle() {
    return _title;
  }

  public String getTitleParameters() {
    return _titleParameters;
  }

  public String getParameterPromptMessage() {
    return _parameterPromptMessage;
  }
}
