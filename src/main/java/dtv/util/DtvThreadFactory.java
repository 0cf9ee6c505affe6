package dtv.util;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Makes named threads.
 */
public class DtvThreadFactory
    implements ThreadFactory {

  private final ThreadGroup _group;
  private final String _name;
  private final boolean _daemon;
  private final AtomicInteger _count = new AtomicInteger();

  /**
   * Makes a factory of daemon threads named after <code>argName</code>.
   */
  public static ThreadFactory makeForDaemons(String argName) {
    return new DtvThreadFactory(null, argName, true);
  }

  /**
   * Makes a factory of daemon threads in the given group, named after <code>argName</code>.
   */
  public static ThreadFactory makeForDaemons(ThreadGroup argGroup, String argName) {
    return new DtvThreadFactory(argGroup, argName, true);
  }

  /**
   * @param argGroup the thread group, or <code>null</code> for the group of the creating thread
   * @param argName the name of the threads; a number is added from the second thread on
   * @param argDaemon whether the threads are daemons
   */
  public DtvThreadFactory(ThreadGroup argGroup, String argName, boolean argDaemon) {
    _group = argGroup;
    _name = argName;
    _daemon = argDaemon;
  }

  @Override
  public Thread newThread(Runnable argRunnable) {
    int number = _count.incrementAndGet();
    String name = (number == 1) ? _name : _name + "-" + number;
    Thread thread = new Thread(_group, argRunnable, name);
    thread.setDaemon(_daemon);
    return thread;
  }
}
