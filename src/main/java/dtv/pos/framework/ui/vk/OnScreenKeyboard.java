/*
 * A single on-screen keyboard for touch stations, shown and hidden by showImpl through
 * UIServices.invoke. Its window is built once, on first show, from a grid of key buttons. Neither
 * the window nor its keys can take the focus, so the focus stays on the field being typed into.
 * Each key press sends key events straight to the component that holds the permanent keyboard
 * focus.
 */
package dtv.pos.framework.ui.vk;

import dtv.ui.UIServices;

import java.awt.Component;
import java.awt.GridLayout;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JWindow;

/**
 * A keyboard drawn on the screen for touch stations: each key it shows types into the component
 * that has the keyboard focus.
 */
public final class OnScreenKeyboard {

    private static final OnScreenKeyboard INSTANCE = new OnScreenKeyboard();

    /**
     * One grid row per string; the keyboard has one more row below these for backspace, space and
     * enter, which is why the grid at 611 has ROWS.length + 1 rows.
     */
    private static final String[] ROWS = {"1234567890", "QWERTYUIOP", "ASDFGHJKL", "ZXCVBNM"};

    /**
     * Gets the keyboard.
     *
     * @return the keyboard
     */
    public static OnScreenKeyboard getInstance() {
        return INSTANCE;
    }

    private JWindow _window;

    private OnScreenKeyboard() {
    }

    /**
     * Shows the keyboard (creating its window on first use); showing it again hides it.
     */
    public void showImpl() {
        UIServices.invoke(() -> {
            if (_window == null) {
                _window = createWindow();
            }
            _window.setVisible(!_window.isVisible());
        });
    }

    private JWindow createWindow() {
        JWindow window = new JWindow();
        // A window that cannot take the focus leaves the focus owner unchanged when a key is
        // clicked, so typed keys go to the field rather than to the keyboard.
        window.setFocusableWindowState(false);
        JPanel keys = new JPanel(new GridLayout(ROWS.length + 1, 0, 2, 2));
        for (String row : ROWS) {
            JPanel rowPanel = new JPanel(new GridLayout(1, row.length(), 2, 2));
            for (char c : row.toCharArray()) {
                // The label is the upper-case character, but the key types the lower-case one: 'Q'
                // sends the key code of Q and types 'q'. Digits are unchanged by toLowerCase.
                rowPanel.add(createKey(String.valueOf(c), KeyEvent.getExtendedKeyCodeForChar(c), Character.toLowerCase(c)));
            }
            keys.add(rowPanel);
        }
        JPanel lastRow = new JPanel(new GridLayout(1, 3, 2, 2));
        // Backspace has no character, so type sends only the press and release events, with no
        // KEY_TYPED event.
        lastRow.add(createKey("\u232B", KeyEvent.VK_BACK_SPACE, KeyEvent.CHAR_UNDEFINED));
        lastRow.add(createKey(" ", KeyEvent.VK_SPACE, ' '));
        lastRow.add(createKey("\u23CE", KeyEvent.VK_ENTER, '\n'));
        keys.add(lastRow);
        window.getContentPane().add(keys);
        window.pack();
        return window;
    }

    private static JButton createKey(String argLabel, int argKeyCode, char argKeyChar) {
        JButton key = new JButton(argLabel);
        key.setFocusable(false);
        key.addActionListener(argEvent -> type(argKeyCode, argKeyChar));
        return key;
    }

    private static void type(int argKeyCode, char argKeyChar) {
        // If nothing holds the permanent focus, the key press is dropped.
        Component target = KeyboardFocusManager.getCurrentKeyboardFocusManager().getPermanentFocusOwner();
        if (target == null) {
            return;
        }
        long when = System.currentTimeMillis();
        // The events follow the order of a real key press (pressed, typed, released) and all share
        // one timestamp.
        target.dispatchEvent(new KeyEvent(target, KeyEvent.KEY_PRESSED, when, 0, argKeyCode, argKeyChar));
        if (argKeyChar != KeyEvent.CHAR_UNDEFINED) {
            // AWT requires a KEY_TYPED event to carry VK_UNDEFINED as its key code, so the real
            // key code goes only on the pressed and released events.
            target.dispatchEvent(new KeyEvent(target, KeyEvent.KEY_TYPED, when, 0, KeyEvent.VK_UNDEFINED, argKeyChar));
        }
        target.dispatchEvent(new KeyEvent(target, KeyEvent.KEY_RELEASED, when, 0, argKeyCode, argKeyChar));
    }
}
