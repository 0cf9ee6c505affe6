package dtv.pos.iframework.reporting;

import dtv.pos.framework.reporting.ReportFillStatus;

/**
 * One run (fill) of a report with its parameters; its listeners are told how it ended.
 */
public interface IReportFill {

  /**
   * Registers a listener told how the fill ends.
   *
   * @param argListener the listener
   */
  void addFillListener(IReportFillListener argListener);

  /**
   * Gets a description of the fill, for logging and display.
   *
   * @return the description
   */
  String getDescription();

  /**
   * Gets the id of the fill.
   *
   * @return the fill id
   */
  Integer getFillId();

  /**
   * Gets the status of the fill.
   *
   * @return the status
   */
  ReportFillStatus getStatus();

  /**
   * Sets the status of the fill; the listeners are told when it ends.
   *
   * @param argStatus the status
   */
  void setStatus(ReportFillStatus argStatus);

  /**
   * Tells whether the fill runs in the background, without the user waiting for it.
   *
   * @return <code>true</code> for a background fill
   */
  boolean isBackground();

  /**
   * Fills the report.
   */
  void run();

  /**
   * Records the problem that made the fill fail.
   *
   * @param argProblem the problem
   */
  void setProblem(Throwable argProblem);
}
