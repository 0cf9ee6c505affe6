package dtv.pos.framework.event;

import dtv.pos.framework.ui.view.AbstractUIView;

import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.KeyStroke;

/**
 * Performs the actions views bind to keys: while a view is enabled (shown and taking input), a
 * key pressed anywhere in the window performs the action the view mapped to it.
 */
public class XstKeyEventDispatcher implements KeyEventDispatcher {

    private final Map<AbstractUIView<?>, List<KeyActionPair>> _mappings = new ConcurrentHashMap<>();
    private volatile boolean _registered;

    /**
     * Sets the keys a view maps to actions.
     *
     * @param argOwner the view
     * @param argPairs the keys and their actions
     * @param argReplace true to replace the view's mappings, false to add to them
     */
    public void setKeyMappings(AbstractUIView<?> argOwner, Collection<KeyActionPair> argPairs, boolean argReplace) {
        List<KeyActionPair> pairs = argReplace ? new ArrayList<>()
                : new ArrayList<>(_mappings.getOrDefault(argOwner, new ArrayList<>()));
        pairs.addAll(argPairs);
        _mappings.put(argOwner, pairs);
        register();
    }

    /**
     * Removes the keys a view mapped.
     *
     * @param argOwner the view
     */
    public void removeKeyMappings(AbstractUIView<?> argOwner) {
        _mappings.remove(argOwner);
    }

    /** {@inheritDoc} A pressed key mapped by an enabled view performs its action and is consumed. */
    @Override
    public boolean dispatchKeyEvent(KeyEvent argEvent) {
        if (argEvent.getID() != KeyEvent.KEY_PRESSED) {
            return false;
        }
        KeyStroke stroke = KeyStroke.getKeyStrokeForEvent(argEvent);
        for (Map.Entry<AbstractUIView<?>, List<KeyActionPair>> entry : _mappings.entrySet()) {
            if (!entry.getKey().isEnabled()) {
                continue;
            }
            for (KeyActionPair pair : entry.getValue()) {
                if (stroke.equals(pair.getKeyStroke())) {
                    pair.getAction().actionPerformed(
                            new ActionEvent(entry.getKey(), ActionEvent.ACTION_PERFORMED, stroke.toString()));
                    argEvent.consume();
                    return true;
                }
            }
        }
        return false;
    }

    private synchronized void register() {
        if (!_registered) {
            KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(this);
            _registered = true;
        }
    }
}
