package com.micros_retail.xm.cheetah.api.cmd;

/**
 * The user changed a field that other fields depend on.
 */
public class ProcessFieldUpdate extends CheetahCommand {

  /** the id of the screen the client shows */
  public int clientScreenId;
  /** the id of the field */
  public String updatedFieldId;
  /** the new value of the field */
  public String fieldValue;

}
