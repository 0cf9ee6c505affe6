/*
 * Holds every data field definition, each of which may refer to another data field by name; the
 * list starts empty.
 */
package com.micros.xstore.config.datafield;

import com.micros.xstore.config.common.DataField;

import java.util.ArrayList;
import java.util.List;

/**
 * Root of the data field configuration.
 */
public class DataFields {

  private List<DataField> _dataFields = new ArrayList<>();

  public List<DataField> getDataFields() {
    return _dataFields;
  }
}
