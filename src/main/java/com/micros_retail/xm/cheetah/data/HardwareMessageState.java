package com.micros_retail.xm.cheetah.data;

/**
 * State passing a serialized hardware service message to the client.
 */
public class HardwareMessageState extends CheetahState {

  private String _hardwareMessage;

  /** @return the hardware message */
  public String getHardwareMessage() {
    return _hardwareMessage;
  }

  /** @param argHardwareMessage the hardware message */
  public void setHardwareMessage(String argHardwareMessage) {
    _hardwareMessage = argHardwareMessage;
  }

}
