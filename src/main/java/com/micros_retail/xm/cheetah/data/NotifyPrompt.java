package com.micros_retail.xm.cheetah.data;

import java.util.ArrayList;
import java.util.List;

/**
 * A prompt telling the user something, with optional further messages.
 */
public class NotifyPrompt extends Prompt {

  private List<String> _optionalMessages = new ArrayList<>();

  /** @return the optional messages */
  public List<String> getOptionalMessages() {
    return _optionalMessages;
  }

  /** @param argOptionalMessages the optional messages */
  public void setOptionalMessages(List<String> argOptionalMessages) {
    _optionalMessages = argOptionalMessages;
  }

}
