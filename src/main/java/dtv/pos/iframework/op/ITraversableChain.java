package dtv.pos.iframework.op;

/**
 * A chain that is being run: it knows the operation it is at. A {@link ITraversalStrategy} moves it
 * on.
 */
public interface ITraversableChain extends IOpChain {

  /**
   * Gets the operation the chain is at.
   *
   * @return the current operation, or <code>null</code> when the chain has none left
   */
  IOperation getCurrentOp();

  /**
   * Sets the operation the chain is at.
   *
   * @param argOp the current operation, or <code>null</code> when the chain has none left
   */
  void setCurrentOp(IOperation argOp);
}
