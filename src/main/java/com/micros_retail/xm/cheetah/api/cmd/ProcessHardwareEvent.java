package com.micros_retail.xm.cheetah.api.cmd;

import java.util.HashMap;
import java.util.Map;

/**
 * A device of the client produced input.
 */
public class ProcessHardwareEvent extends CheetahCommand {

  /** the id of the screen the client shows */
  public int clientScreenId;
  /** the kind of event */
  public String eventType;
  /** the input by name; none when the client sends none */
  public Map<String, byte[]> eventInput = new HashMap<>();

}
