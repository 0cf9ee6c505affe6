package com.micros_retail.xm.cheetah.api.cmd;

import java.util.Map;

/**
 * The user submitted a form.
 */
public class ProcessFormSubmission extends CheetahCommand {

  /** the id of the screen the client shows */
  public int clientScreenId;
  /** the key of the action */
  public String actionId;
  /** the values of the fields by field id */
  public Map<String, String> fieldValuesByFieldId;

}
