package dtv.pos.iframework.event;

import dtv.pos.iframework.type.ExitType;

/**
 * Describes the termination of the application to the registered {@link IExitListener}s.
 */
public interface IExitEvent {

  /**
   * Gets the kind of exit.
   *
   * @return the exit type
   */
  ExitType getExitType();

  /**
   * Gets the message that goes with the exit.
   *
   * @return the message, or <code>null</code>
   */
  String getMessage();

  /**
   * Gets the problem that caused the exit, if any.
   *
   * @return the throwable, or <code>null</code>
   */
  Throwable getThrowable();
}
