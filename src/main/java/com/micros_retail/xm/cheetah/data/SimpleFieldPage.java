package com.micros_retail.xm.cheetah.data;

import com.micros_retail.xm.cheetah.data.field.Field;

import java.util.ArrayList;
import java.util.List;

/**
 * An information page showing a list of fields.
 */
public class SimpleFieldPage extends InfoPage {

  private List<Field> _fields = new ArrayList<>();

  /** @return the fields */
  public List<Field> getFields() {
    return _fields;
  }

  /** @param argFields the fields */
  public void setFields(List<Field> argFields) {
    _fields = argFields;
  }

}
