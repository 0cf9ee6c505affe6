package dtv.pos.iframework.op;

import dtv.pos.iframework.event.IXstEvent;

/**
 * Runs operation chains: it hands events to the current chain and follows the responses of its
 * operations.
 */
public interface IOpChainProcessor {

  /**
   * Starts a chain, replacing the chain that is running.
   *
   * @param argChain the chain to start
   * @param argEvent the event that starts it
   */
  void startChain(IOpChain argChain, IXstEvent argEvent);

  /**
   * Runs a chain on top of the running one; the running chain goes on when the stacked chain
   * completes.
   *
   * @param argChain the chain to stack
   * @param argEvent the event that starts it
   */
  void stackChain(IOpChain argChain, IXstEvent argEvent);

  /**
   * Hands an event to the running chain.
   *
   * @param argEvent the event
   */
  void handleEvent(IXstEvent argEvent);
}
