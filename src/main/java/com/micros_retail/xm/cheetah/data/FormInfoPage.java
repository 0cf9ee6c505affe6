package com.micros_retail.xm.cheetah.data;

/**
 * An information page showing a configurable form.
 */
public class FormInfoPage extends InfoPage {

  private ConfigurableForm _form;

  /** @return the form */
  public ConfigurableForm getForm() {
    return _form;
  }

  /** @param argForm the form */
  public void setForm(ConfigurableForm argForm) {
    _form = argForm;
  }

}
