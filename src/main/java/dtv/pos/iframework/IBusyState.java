package dtv.pos.iframework;

/**
 * Shows the user that the application is busy (e.g. a busy indicator with a message).
 */
public interface IBusyState {

  /**
   * Starts showing the busy state.
   *
   * @param argMessage the message to show, or <code>null</code> for none
   */
  void start(String argMessage);

  /**
   * Ends the busy state started by {@link #start(String)}.
   */
  void end();

  /**
   * Starts showing a busy state that stays until {@link #endPermanent()} is called.
   *
   * @param argMessage the message to show, or <code>null</code> for none
   */
  void startPermanent(String argMessage);

  /**
   * Ends the busy state started by {@link #startPermanent(String)}.
   */
  void endPermanent();
}
