package dtv.util.test;

/**
 * Receives the problems met while the program runs (e.g. a list cell that cannot be drawn), so
 * that a test run can report them.
 */
public interface IIncidentReporter {

  /**
   * Reports a problem.
   *
   * @param argMessage what went wrong
   * @param argSource the object concerned
   */
  void reportIncident(String argMessage, Object argSource);
}
