package com.micros.xstore.config.impl;

import com.micros.xstore.config.form.FormSet;
import com.micros.xstore.config.form.FormType;

/**
 * Reads the forms, by name.
 */
public class FormConfigMgr
    extends SingleElementConfigMgr<FormSet, FormType> {

  /** Reads the configuration from {@code config/FormConfig.xml} on the classpath. */
  public FormConfigMgr() {
    super(FormSet.class, FormType.class, "config/FormConfig.xml");
  }
}
