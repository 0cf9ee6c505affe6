/*
 * Builds sets of focus traversal keys: Tab and Enter move forward, and Shift+Tab and Shift+Enter
 * move back. Each call returns a new HashSet, so a caller can change its set without affecting
 * others.
 */
package dtv.ui.swing.plaf;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.HashSet;
import java.util.Set;

import javax.swing.KeyStroke;

public class UIProperties {

  
  public static Set<KeyStroke> getBackwardFocusTraversalKeys() {
    Set<KeyStroke> keys = new HashSet<KeyStroke>();
    keys.add(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, InputEvent.SHIFT_MASK));
    keys.add(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, InputEvent.SHIFT_MASK));
    return keys;
  }
  
  public static Set<KeyStroke> getForwardFocusTraversalKeys() {
    Set<KeyStroke> keys = new HashSet<KeyStroke>();
    keys.add(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0));
    keys.add(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
    return keys;
  }
}
