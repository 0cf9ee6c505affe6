package dtv.hardware.keyboard;

import java.awt.event.KeyEvent;

/**
 * Takes the keys of a stream enclosed by its sentinels (e.g. a card swipe on a keyboard wedge).
 */
public interface IKeyStreamHandler {

  /** @return the sentinels enclosing the stream */
  IKeySentinalPair getSentinals();

  /** @return how long a stream may take, in milliseconds */
  int getStreamTimeout();

  /**
   * Handles a complete stream.
   *
   * @param argKeys the keys of the stream, sentinels included
   */
  void handleKeys(KeyEvent[] argKeys);
}
