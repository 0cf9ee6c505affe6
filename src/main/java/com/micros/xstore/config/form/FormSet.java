package com.micros.xstore.config.form;

import java.util.ArrayList;
import java.util.List;

/**
 * Root of the form configuration.
 */
public class FormSet {

  private List<FormType> _forms = new ArrayList<>();

  public List<FormType> getForms() {
    return _forms;
  }
}
