package dtv.logbuilder.model;

/**
 * A model of an event that is written to the transaction log.
 */
public interface ILoggableModel {

  /**
   * Returns what the entry does to the logged fact, e.g. "Add" or "Update".
   *
   * @return the action
   */
  String getAction();
}
