package com.micros_retail.xm.cheetah.api;

import com.micros_retail.xm.cheetah.api.cmd.CheetahCommand;
import com.micros_retail.xm.cheetah.data.CheetahState;

/**
 * Turns client messages into commands and states into client messages.
 */
public interface ICheetahServerSerializer {

  /**
   * Reads a command from a client message.
   * @param argSerializedCheetahCommand the message
   * @return the command
   * @throws Exception if the message cannot be read
   */
  CheetahCommand deserializeCommand(String argSerializedCheetahCommand) throws Exception;

  /**
   * Writes a state as a client message.
   * @param argState the state
   * @return the message
   * @throws Exception if the state cannot be written
   */
  String serializeState(CheetahState argState) throws Exception;
}
