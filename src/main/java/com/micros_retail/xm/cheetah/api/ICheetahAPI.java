package com.micros_retail.xm.cheetah.api;

import com.micros_retail.xm.cheetah.api.cmd.CheetahCommand;
import com.micros_retail.xm.cheetah.data.CheetahState;

import java.util.function.Consumer;

/**
 * The server side of the client protocol: it takes the commands of a client and hands the states it
 * produces to a consumer.
 */
public interface ICheetahAPI {

  /**
   * Processes a command sent by the client.
   * @param argCommand the command
   */
  void processCommand(CheetahCommand argCommand);

  /**
   * Sets the consumer that receives every state meant for the client.
   * @param argStateConsumer the consumer
   */
  void setStateConsumer(Consumer<CheetahState> argStateConsumer);
}
