package dtv.util;

import java.io.File;
import java.lang.management.ManagementFactory;
import java.text.SimpleDateFormat;
import java.util.Date;

import com.sun.management.HotSpotDiagnosticMXBean;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Writes heap dumps of the running program.
 */
public final class HeapDumpUtils {

  private static final Logger _logger = LogManager.getLogger(HeapDumpUtils.class);

  /**
   * Writes a heap dump (of the live objects) to the path. A directory gets a file named
   * "heapdump-&lt;time&gt;.hprof" inside it.
   *
   * @return whether the dump was written
   */
  public static boolean dumpHeap(String argPath) {
    File target = new File(argPath);
    if (target.isDirectory()) {
      target = new File(target, "heapdump-" + new SimpleDateFormat("yyyyMMdd-HHmmss").format(new Date()) + ".hprof");
    }
    try {
      HotSpotDiagnosticMXBean bean = ManagementFactory.getPlatformMXBean(HotSpotDiagnosticMXBean.class);
      bean.dumpHeap(target.getAbsolutePath(), true);
      return true;
    }
    catch (Exception ex) {
      _logger.error("cannot write heap dump to " + target.getAbsolutePath(), ex);
      return false;
    }
  }

  private HeapDumpUtils() {}
}
