package com.micros_retail.xm.cheetah.data;

import com.micros_retail.xm.cheetah.data.field.Field;

import java.util.List;

/**
 * A form showing a plain list of fields.
 */
public class SimpleForm extends Interaction {

  private List<Field> _fields;
  private boolean _readOnly;

  /** @return the fields */
  public List<Field> getFields() {
    return _fields;
  }

  /** @param argFields the fields */
  public void setFields(List<Field> argFields) {
    _fields = argFields;
  }

  /** @return whether read only */
  public boolean getReadOnly() {
    return _readOnly;
  }

  /** @param argReadOnly whether read only */
  public void setReadOnly(boolean argReadOnly) {
    _readOnly = argReadOnly;
  }

}
