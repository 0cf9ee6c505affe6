package dtv.hardware.keyboard;

import java.awt.event.KeyEvent;

/**
 * The start and end sentinels that enclose a key stream from a keyboard-wedge device.
 */
public interface IKeySentinalPair {

  /**
   * Checks a key against the start sentinel.
   *
   * @param argKeyEvent the key
   * @return how it matches
   */
  SentinalMatchType checkMatchBegin(KeyEvent argKeyEvent);

  /**
   * Checks a key against the end sentinel.
   *
   * @param argKeyEvent the key
   * @return how it matches
   */
  SentinalMatchType checkMatchEnd(KeyEvent argKeyEvent);

  /** Forgets any partial match. */
  void reset();

  /** @return true if the sentinels are matched on key-typed events, false for pressed/released */
  boolean usesKeyTyped();
}
