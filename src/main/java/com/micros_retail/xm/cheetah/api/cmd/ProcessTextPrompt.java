package com.micros_retail.xm.cheetah.api.cmd;

/**
 * The user answered a text prompt.
 */
public class ProcessTextPrompt extends CheetahCommand {

  /** the id of the screen the client shows */
  public int clientScreenId;
  /** the key of the action */
  public String actionId;
  /** the text entered */
  public String promptText;

}
