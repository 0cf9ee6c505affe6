package com.micros.xstore.config.impl;

/**
 * Base of configuration objects that remember where in which file they were declared, so that
 * configuration errors can name the place.
 */
public class LocatableObject {

  private String _file;
  private Integer _lineNumber;
  private Integer _columnNumber;

  /**
   * Records where this object was declared.
   *
   * @param argFile the configuration file
   * @param argLineNumber the line of the declaring element
   * @param argColumnNumber the column of the declaring element
   */
  public void setLocation(String argFile, Integer argLineNumber, Integer argColumnNumber) {
    _file = argFile;
    _lineNumber = argLineNumber;
    _columnNumber = argColumnNumber;
  }

  public String getFile() {
    return _file;
  }

  public Integer getLineNumber() {
    return _lineNumber;
  }

  public Integer getColumnNumber() {
    return _columnNumber;
  }

  /**
   * Describes the place of the declaration, e.g. "PromptConfig.xml, line 12, column 5".
   *
   * @return the place of the declaration, or "unknown source" if it was not recorded
   */
  public String getSourceDescription() {
    if (_file == null) {
      return "unknown source";
    }
    return _file + ", line " + _lineNumber + ", column " + _columnNumber;
  }
}
