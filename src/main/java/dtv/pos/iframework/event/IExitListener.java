package dtv.pos.iframework.event;

/**
 * Notified when the application exits.
 */
public interface IExitListener {

  /**
   * Called when the application is exiting.
   *
   * @param argEvent the description of the exit
   */
  void exiting(IExitEvent argEvent);

  /**
   * An exit listener that tells in which order it is called: listeners with a higher priority are
   * called first.
   */
  interface IPrioritizedExitListener extends IExitListener {

    /**
     * Gets the priority of this listener.
     *
     * @return the priority; higher values are called first
     */
    int priority();
  }
}
