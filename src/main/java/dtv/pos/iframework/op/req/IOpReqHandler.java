package dtv.pos.iframework.op.req;

import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.event.IXstEventListener;

/**
 * Carries out one kind of {@link IOpRequest} on the user interface.
 */
public interface IOpReqHandler {

  /**
   * Handles a request.
   *
   * @param argRequest the request
   * @param argListener the listener that receives the events the user raises in answer
   * @param argModeController the controller of the application mode
   */
  void handleRequest(IOpRequest argRequest, IXstEventListener argListener, IModeController argModeController);
}
