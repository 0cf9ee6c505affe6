package com.micros_retail.xm.cheetah.data.field;

/**
 * Base of the fields the user can change.
 */
public abstract class InputField extends Field {

  private boolean _enabled;
  private boolean _isRequired;
  private boolean _hasDependentValues;
  private String _inputPurpose;

  /** @return whether enabled */
  public boolean getEnabled() {
    return _enabled;
  }

  /** @param argEnabled whether enabled */
  public void setEnabled(boolean argEnabled) {
    _enabled = argEnabled;
  }

  /** @return whether required */
  public boolean getIsRequired() {
    return _isRequired;
  }

  /** @param argIsRequired whether required */
  public void setIsRequired(boolean argIsRequired) {
    _isRequired = argIsRequired;
  }

  /** @return whether has dependent values */
  public boolean getHasDependentValues() {
    return _hasDependentValues;
  }

  /** @param argHasDependentValues whether has dependent values */
  public void setHasDependentValues(boolean argHasDependentValues) {
    _hasDependentValues = argHasDependentValues;
  }

  /** @return the input purpose */
  public String getInputPurpose() {
    return _inputPurpose;
  }

  /** @param argInputPurpose the input purpose */
  public void setInputPurpose(String argInputPurpose) {
    _inputPurpose = argInputPurpose;
  }

}
