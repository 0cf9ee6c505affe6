package dtv.ui;

import java.awt.AWTKeyStroke;
import java.awt.event.KeyEvent;
import java.util.HashMap;
import java.util.Map;

/**
 * KeyStrokeTextDirectoryKey can convert an AWTKeyStroke into a String usable with a TextDirectory to get the display
 * text for a particular key.
 *
 */
public class KeyStrokeTextDirectoryKey {

  /** Prefix to indicate a direct KeyCode enumeration entry (e.g., "_keyCodeA")  */
  private static final String PREFIX = "_keyCode";

  /**
   * One shared instance per keystroke. Entries are only ever added, never removed.
   */
  private static final Map<AWTKeyStroke, KeyStrokeTextDirectoryKey> cache_ =
    new HashMap<AWTKeyStroke, KeyStrokeTextDirectoryKey>();

  /**
   * Return the KeyStrokeTextDirectoryKey which represents the provided AWTKeyStroke
   * 
   * @param argKeyStroke KeyStroke to convert
   * @return KeyStrokeTextDirectoryKey
   */
  public static KeyStrokeTextDirectoryKey forKeyStroke(AWTKeyStroke argKeyStroke) {
    KeyStrokeTextDirectoryKey key = cache_.get(argKeyStroke);
    if (key == null) {
      key = new KeyStrokeTextDirectoryKey(argKeyStroke);
      cache_.put(argKeyStroke, key);
    }
    return key;
  }

  private final String toString_;

  private KeyStrokeTextDirectoryKey(AWTKeyStroke argKeyStroke) {
    // A keystroke with a character uses that character. Otherwise the key is the prefix plus the
    // uppercase hex key code, so key code 112 gives "_keyCode70".
    toString_ = (argKeyStroke.getKeyChar() != KeyEvent.CHAR_UNDEFINED) ? String.valueOf(argKeyStroke.getKeyChar()) :
      PREFIX + Integer.toHexString(argKeyStroke.getKeyCode()).toUpperCase();

  }

  /**
   * Return the TextDirectory key representing the current KeyStroke
   * 
   * @return TextDirectory key
   */
  public String toString() {
    return toString_;
  }

}
