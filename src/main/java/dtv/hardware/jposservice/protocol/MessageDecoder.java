/*
 * Turns websocket text into Message objects through Message.fromJson, and willDecode screens out
 * text that doesn't start like a JSON object.
 */
package dtv.hardware.jposservice.protocol;

import java.io.IOException;

import javax.websocket.DecodeException;
import javax.websocket.Decoder;
import javax.websocket.EndpointConfig;

/**
 * Reads hardware service messages from websocket text.
 */
public class MessageDecoder
    implements Decoder.Text<Message> {

  /** {@inheritDoc} */
  @Override
  public Message decode(String argText)
      throws DecodeException {
    try {
      return Message.fromJson(argText);
    }
    catch (IOException ex) {
      // The DecodeException keeps the raw text and the parser's cause for the container to report.
      throw new DecodeException(argText, "not a hardware service message", ex);
    }
  }

  /** {@inheritDoc} */
  @Override
  public void destroy() {
    // holds nothing
  }

  /** {@inheritDoc} */
  @Override
  public void init(EndpointConfig argConfig) {
    // needs no configuration
  }

  /** {@inheritDoc} */
  @Override
  public boolean willDecode(String argText) {
    // Only a leading brace after trimming is checked, so malformed JSON can pass here and then
    // fail in decode.
    return (argText != null) && argText.trim().startsWith("{");
  }
}
