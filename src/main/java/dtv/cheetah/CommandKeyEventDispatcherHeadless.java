/*
 * Provides a key dispatcher and key-stream handler that take no part in key handling:
 * dispatchKeyEvent returns false, so AWT keeps dispatching each event normally, and handleKeys
 * ignores its keys.
 */
package dtv.cheetah;

import dtv.hardware.keyboard.IKeySentinalPair;
import dtv.hardware.keyboard.IKeyStreamHandler;

import java.awt.KeyEventDispatcher;
import java.awt.event.KeyEvent;

public class CommandKeyEventDispatcherHeadless implements KeyEventDispatcher, IKeyStreamHandler {

    /** @see KeyEventDispatcher#dispatchKeyEvent(KeyEvent) */
    @Override
    public boolean dispatchKeyEvent(final KeyEvent e) {
        return false;
    }

    @Override
    public IKeySentinalPair getSentinals() {
        return null;
    }

    @Override
    public int getStreamTimeout() {
        return 0;
    }

    @Override
    public void handleKeys(final KeyEvent[] argKeys) {
    }
}
