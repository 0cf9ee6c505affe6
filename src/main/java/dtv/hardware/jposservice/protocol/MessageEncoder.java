package dtv.hardware.jposservice.protocol;

import javax.websocket.EncodeException;
import javax.websocket.Encoder;
import javax.websocket.EndpointConfig;

/**
 * Writes hardware service messages as websocket text.
 */
public class MessageEncoder
    implements Encoder.Text<Message> {

  /** {@inheritDoc} */
  @Override
  public void destroy() {
    // holds nothing
  }

  /** {@inheritDoc} */
  @Override
  public String encode(Message argMessage)
      throws EncodeException {
    try {
      return argMessage.asJson();
    }
    catch (IllegalStateException ex) {
      throw new EncodeException(argMessage, "message cannot be written", ex);
    }
  }

  /** {@inheritDoc} */
  @Override
  public void init(EndpointConfig argConfig) {
    // needs no configuration
  }
}
