package com.micros.xstore.config.common;

import java.util.ArrayList;
import java.util.List;

/**
 * A named configuration parameter with one value or a list of values.
 */
public class Parameter {

  private String _name;
  private String _value;
  private List<String> _paramValues = new ArrayList<>();

  public String getName() {
    return _name;
  }

  public String getValue() {
    return _value;
  }

  public List<String> getParamValues() {
    return _paramValues;
  }
}
