package com.micros.xstore.config.common;

import com.micros.xstore.config.impl.LocatableObject;

import java.util.ArrayList;
import java.util.List;

/**
 * How a value is entered and shown: its formats, patterns and entry options. A data field may refer to a named data field for the properties it does not set.
 */
public class DataField
    extends LocatableObject {

  private String _name;
  private String _ref;
  private FormatType _displayFormat;
  private String _displayPattern;
  private FormatType _editFormat;
  private String _editPattern;
  private Boolean _editable;
  private Boolean _entryDisabled;
  private Boolean _entryMasked;
  private List<Parameter> _parameters = new ArrayList<>();

  public String getName() {
    return _name;
  }

  public String getRef() {
    return _ref;
  }

  public FormatType getDisplayFormat() {
    return _displayFormat;
  }

  public String getDisplayPattern() {
    return _displayPattern;
  }

  public FormatType getEditFormat() {
    return _editFormat;
  }

  public String getEditPattern() {
    return _editPattern;
  }

  public Boolean getEditable() {
    return _editable;
  }

  public Boolean getEntryDisabled() {
    return _entryDisabled;
  }

  public Boolean getEntryMasked() {
    return _entryMasked;
  }

  public List<Parameter> getParameters() {
    return _parameters;
  }

  public void setName(String argName) {
    _name = argName;
  }
}
