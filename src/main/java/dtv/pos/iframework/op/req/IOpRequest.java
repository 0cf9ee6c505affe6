package dtv.pos.iframework.op.req;

import java.io.Serializable;

/**
 * A request an operation makes of the user interface (show a prompt, a form, a message...), carried
 * by its response and carried out by an {@link IOpReqHandler}.
 */
public interface IOpRequest extends Serializable {

  /**
   * Gets the key of the user interface element (prompt or form) that this request shows.
   *
   * @return the key, or <code>null</code> if the request shows none
   */
  String getUiRequestKey();
}
