package dtv.pos.iframework.reporting;

/**
 * Told how a report fill ended.
 */
public interface IReportFillListener {

  /**
   * The fill was canceled.
   *
   * @param argFill the fill
   */
  void fillCanceled(IReportFill argFill);

  /**
   * The fill failed.
   *
   * @param argFill the fill
   */
  void fillFailed(IReportFill argFill);

  /**
   * The fill finished.
   *
   * @param argFill the fill
   */
  void fillFinished(IReportFill argFill);
}
