package dtv.pos.iframework.op;

import dtv.pos.iframework.event.IXstEvent;

/**
 * One step of an operation chain. The chain processor runs each applicable operation with the
 * current event and follows the response it returns.
 */
public interface IOperation {

  /**
   * Runs this operation for an event.
   *
   * @param argEvent the event that the chain is handling
   * @return the response that tells the chain how to go on
   */
  IOpResponse handleOpExec(IXstEvent argEvent);

  /**
   * Tells whether this operation applies in the current state; an operation that does not apply is
   * skipped.
   *
   * @return <code>true</code> if the operation is to be run
   */
  boolean isOperationApplicable();

  /**
   * Sets a parameter configured for this operation.
   *
   * @param argName the parameter name
   * @param argValue the parameter value
   */
  void setParameter(String argName, String argValue);
}
