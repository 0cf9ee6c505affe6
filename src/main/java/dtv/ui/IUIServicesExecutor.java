package dtv.ui;

/**
 * init configures the executor and destroy cleans it up. invoke queues runnables, optionally on a
 * new thread or ahead of waiting tasks.
 */
public interface IUIServicesExecutor {

  /**
   * Clean up the executor.
   */
  public void destroy();

  /**
   * Configure the executor.
   */
  public void init();

  /**
   * Execute the provided Runnable instance.  This method provides a way to ask the executor to execute the provided
   * runnable after all existing tasks have been run.  Additionally, this allows the caller to ask that a new thread be
   * created in which to execute the provided runnable in the runnable executor.
   *
   * @param runnable Runnable to be executed asynchronously by the executor. All errors thrown as RuntimExceptions
   * should be caught by this implementation.
   * @param newThread Create a thread to execute the provided runnable?
   * @param executeImmediately Execute the provided runnable as soon as possible (before existing runnables are
   * processed)?
   */
  public void invoke(Runnable runnable, boolean newThread, boolean executeImmediately);
}
