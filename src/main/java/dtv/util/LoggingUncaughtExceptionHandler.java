package dtv.util;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Logs the exceptions that end a thread.
 */
public class LoggingUncaughtExceptionHandler
    implements Thread.UncaughtExceptionHandler {

  private final Logger _logger;

  /**
   * Makes the current thread log its uncaught exceptions to the named logger.
   */
  public static void registerCurrentThread(String argLoggerName) {
    Thread.currentThread().setUncaughtExceptionHandler(new LoggingUncaughtExceptionHandler(argLoggerName));
  }

  /**
   * @param argLoggerName the logger that gets the exceptions
   */
  public LoggingUncaughtExceptionHandler(String argLoggerName) {
    _logger = LogManager.getLogger(argLoggerName);
  }

  @Override
  public void uncaughtException(Thread argThread, Throwable argException) {
    _logger.error("uncaught exception in thread [" + argThread.getName() + "]", argException);
  }
}
