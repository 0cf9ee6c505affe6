package dtv.pos.framework.action;

import dtv.pos.framework.action.type.XstKeyStroke;
import dtv.pos.iframework.action.IXstKeyStrokeAction;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.KeyStroke;

/**
 * An action that sends a key stroke to its target components (for example UP or PAGE_DOWN to a
 * list).
 */
public class XstKeyStrokeAction extends AbstractXstAction implements IXstKeyStrokeAction {

    private static final long serialVersionUID = 1L;

    private final XstKeyStroke _xstKeyStroke;
    private transient List<Component> _targets = new ArrayList<>();

    /**
     * Creates the action.
     *
     * @param argKeyStroke the key it sends
     */
    public XstKeyStrokeAction(XstKeyStroke argKeyStroke) {
        super(null);
        _xstKeyStroke = argKeyStroke;
        setKeyStroke(argKeyStroke.getKeyStroke());
    }

    /** {@inheritDoc} The name of the key. */
    @Override
    public String getName() {
        return _xstKeyStroke.getName();
    }

    /** {@inheritDoc} */
    @Override
    public void setKeyStrokeTargets(Collection<Component> argTargets) {
        _targets = (argTargets == null) ? new ArrayList<>() : new ArrayList<>(argTargets);
    }

    /**
     * Sends the key, pressed and released, to each target.
     */
    @Override
    public void actionPerformed(ActionEvent argEvent) {
        KeyStroke ks = _xstKeyStroke.getKeyStroke();
        if (ks == null) {
            return;
        }
        long when = System.currentTimeMillis();
        for (Component target : _targets) {
            target.dispatchEvent(new KeyEvent(target, KeyEvent.KEY_PRESSED, when, ks.getModifiers(), ks.getKeyCode(),
                    KeyEvent.CHAR_UNDEFINED));
            target.dispatchEvent(new KeyEvent(target, KeyEvent.KEY_RELEASED, when, ks.getModifiers(),
                    ks.getKeyCode(), KeyEvent.CHAR_UNDEFINED));
        }
    }
}
