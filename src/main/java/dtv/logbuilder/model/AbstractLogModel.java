package dtv.logbuilder.model;

/**
 * Base of the log models. A log model records a new event, so its action is "Add" unless set
 * otherwise.
 */
public abstract class AbstractLogModel
    implements ILoggableModel {

  /** The action of a model that records a new fact. */
  public static final String ACTION_ADD = "Add";

  private String _action = ACTION_ADD;

  @Override
  public String getAction() {
    return _action;
  }

  /**
   * Sets what the entry does to the logged fact.
   *
   * @param argAction the action, e.g. "Update"
   */
  public void setAction(String argAction) {
    _action = argAction;
  }
}
