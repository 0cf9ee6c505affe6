package dtv.pos.iframework.op;

import java.util.List;

import dtv.pos.common.OpChainKey;

/**
 * A configured chain of operations, known by its key.
 */
public interface IOpChain {

  /**
   * Gets the key of this chain.
   *
   * @return the chain key
   */
  OpChainKey getChainKey();

  /**
   * Gets the operations of this chain in the order they run.
   *
   * @return the operations
   */
  List<IOperation> getOperations();
}
