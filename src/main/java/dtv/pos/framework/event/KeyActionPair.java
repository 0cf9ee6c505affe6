package dtv.pos.framework.event;

import dtv.pos.iframework.action.IXstKeyStrokeAction;

import javax.swing.KeyStroke;

/**
 * A key and the action it triggers.
 */
public class KeyActionPair {

    private final KeyStroke _keyStroke;
    private final IXstKeyStrokeAction _action;

    /**
     * Creates the pair.
     *
     * @param argKeyStroke the key
     * @param argAction the action it triggers
     */
    public KeyActionPair(KeyStroke argKeyStroke, IXstKeyStrokeAction argAction) {
        _keyStroke = argKeyStroke;
        _action = argAction;
    }

    /** @return the key */
    public KeyStroke getKeyStroke() {
        return _keyStroke;
    }

    /** @return the action the key triggers */
    public IXstKeyStrokeAction getAction() {
        return _action;
    }
}
