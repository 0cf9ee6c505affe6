package dtv.pos.iframework.op.req;

/**
 * Handles prompt requests.
 */
public interface IPromptReqHandler extends IOpReqHandler {

  /**
   * Tells whether this handler shows its prompts as pop-ups over the current screen.
   *
   * @return <code>true</code> for a pop-up handler
   */
  boolean isPopupHandler();
}
