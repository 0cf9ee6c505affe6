/*
 * Defines one named form field: its kind, the resource or text it shows, its parameters, and
 * references by name to a data field and a formatter. Every field except the parameter list starts
 * null; that list starts empty and is returned directly, so a caller sees the same list.
 */
package com.micros.xstore.config.form.field;

import com.micros.xstore.config.common.Parameter;
import com.micros.xstore.config.impl.LocatableObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A named form field: its kind, the resource it shows and its formatting.
 */
public class FieldType
    extends LocatableObject {

  private String _name;
  private FieldTypeEnumeration _type;
  private String _resource;
  private String _text;
  private String _dataFieldRef;
  private String _formatterRef;
  private List<Parameter> _parameters = new ArrayList<>();

  public String getName() {
    return _name;
  }

  public FieldTypeEnumeration getType() {
    return _type;
  }

  public String getResource() {
    return _resource;
  }

  public String getText() {
    return _text;
  }

  public String getDataFieldRef() {
    return _dataFieldRef;
  }

  public String getFormatterRef() {
    return _formatterRef;
  }

  public List<Parameter> getParameters() {
    return _parameters;
  }
}
