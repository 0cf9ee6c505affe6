package dtv.pos.framework.reporting;

/**
 * Defines constants that specify report fill status.
 */
public enum ReportFillStatus {
  /** Report fill has been created, but not yet queued up for processing */
  NEW(false),
  /** Report fill has been queued and will run as soon as resources allow */
  PENDING(false),
  /** Report fill is in progress */
  RUNNING(false),
  /** Report fill was canceled */
  CANCELED(true),
  /** Report fill was successful */
  SUCCESS(true),
  /** Report fill failed due to an unspecified error -- more information in exception or log file */
  FAILED(true);

  /**
   * True only for CANCELED, SUCCESS and FAILED, meaning the fill has ended.
   */
  private final boolean isFinalState_;

  /**
   * Constructs a new instance of this enum.
   *
   * @param argIsFinalState whether this state is a final state
   */
  ReportFillStatus(boolean argIsFinalState) {
    isFinalState_ = argIsFinalState;
  }

  /**
   * Indicates whether this state is a final state.
   *
   * @return true if this state is an end state, false if not
   */
  public boolean isFinalState() {
    return isFinalState_;
  }
}
