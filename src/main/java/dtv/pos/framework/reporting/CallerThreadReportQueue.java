/*
 * Runs each report fill synchronously on the calling thread, recording that thread under the fill
 * id in a concurrent map so cancelReport, called from another thread, can interrupt it. fillReport
 * marks the fill RUNNING, registers the thread, runs the fill and removes the entry on both
 * success and failure; a throw while the status is already CANCELED counts as a cancellation
 * rather than a problem.
 */
package dtv.pos.framework.reporting;

import dtv.pos.iframework.reporting.IReportFill;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Report queue that runs reports on the caller thread.
 */
public class CallerThreadReportQueue extends ReportQueue {

  private static final Logger LOG = LogManager.getLogger();
  /**
   * Keyed by fill id; an entry exists only while that fill's run() is executing.
   */
  private Map<Integer, Thread> _reports = new ConcurrentHashMap<>();

  /**
   * Tries to cancel the specified report.
   *
   * @return whether the report was successfully canceled.
   */
  @Override
  public boolean cancelReport(IReportFill argFill) {
    Thread thread = _reports.get(argFill.getFillId());
    if (thread != null) {
      thread.interrupt();
      // Removing the entry makes a second cancel of the same fill return false.
      _reports.remove(argFill.getFillId());
      return true;
    }
    return false;
  }

  @Override
  public void fillReport(IReportFill argFill) {
    LOG.info("Processing report [" + argFill.getDescription() + "]...");
    argFill.setStatus(ReportFillStatus.RUNNING);
    // Registered before run() starts so a cancel arriving mid-run can find the thread to
    // interrupt.
    _reports.put(argFill.getFillId(), Thread.currentThread());
    try {
      argFill.run();
      _reports.remove(argFill.getFillId());
      argFill.setStatus(ReportFillStatus.SUCCESS);
    } catch (Throwable t) {
      _reports.remove(argFill.getFillId());
      // The interrupt from cancelReport typically surfaces here as a throw, so no problem is
      // recorded for a canceled fill.
      if (argFill.getStatus().equals(ReportFillStatus.CANCELED)) {
        LOG.info("User canceled " + argFill.getDescription() + "...");
      } else {
        argFill.setProblem(t);
        LOG.catching(t);
      }
    }
  }
}
