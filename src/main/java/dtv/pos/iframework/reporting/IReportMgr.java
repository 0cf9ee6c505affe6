package dtv.pos.iframework.reporting;

/**
 * Runs report fills.
 */
public interface IReportMgr {

  /**
   * Fills a report.
   *
   * @param argFill the fill
   */
  void fillReport(IReportFill argFill);
}
