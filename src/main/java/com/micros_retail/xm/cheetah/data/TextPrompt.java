package com.micros_retail.xm.cheetah.data;

import com.micros_retail.xm.cheetah.data.field.TextField;

/**
 * A prompt asking for a text.
 */
public class TextPrompt extends Prompt {

  private TextField _textField;
  private boolean _isLongText;
  private boolean _forceAutoFocus;
  private Action _touchAction;

  /** @return the text field */
  public TextField getTextField() {
    return _textField;
  }

  /** @param argTextField the text field */
  public void setTextField(TextField argTextField) {
    _textField = argTextField;
  }

  /** @return whether long text */
  public boolean getIsLongText() {
    return _isLongText;
  }

  /** @param argIsLongText whether long text */
  public void setIsLongText(boolean argIsLongText) {
    _isLongText = argIsLongText;
  }

  /** @return whether force auto focus */
  public boolean getForceAutoFocus() {
    return _forceAutoFocus;
  }

  /** @param argForceAutoFocus whether force auto focus */
  public void setForceAutoFocus(boolean argForceAutoFocus) {
    _forceAutoFocus = argForceAutoFocus;
  }

  /** @return the touch action */
  public Action getTouchAction() {
    return _touchAction;
  }

  /** @param argTouchAction the touch action */
  public void setTouchAction(Action argTouchAction) {
    _touchAction = argTouchAction;
  }

}
