package dtv.pos.framework.action.type;

import java.io.Serializable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.KeyStroke;

/**
 * A named key stroke (for example "UP", "F1" or "ctrl S"), as written in the configuration.
 */
public final class XstKeyStroke implements Serializable {

    private static final long serialVersionUID = 1L;
    private static final Map<String, XstKeyStroke> VALUES = new ConcurrentHashMap<>();

    /**
     * Gets the key stroke of a name, in the form {@link KeyStroke#getKeyStroke(String)} reads.
     *
     * @param argName the name
     * @return the key stroke, or null for a null name
     */
    public static XstKeyStroke forName(String argName) {
        if (argName == null) {
            return null;
        }
        String name = argName.trim();
        return VALUES.computeIfAbsent(name.toUpperCase(), k -> new XstKeyStroke(name));
    }

    private final String _name;
    private final transient KeyStroke _keyStroke;

    private XstKeyStroke(String argName) {
        _name = argName;
        KeyStroke ks = KeyStroke.getKeyStroke(argName);
        _keyStroke = (ks != null) ? ks : KeyStroke.getKeyStroke(argName.toUpperCase());
    }

    /** @return the name */
    public String getName() {
        return _name;
    }

    /** @return the Swing key stroke, or null if the name is not a valid key stroke */
    public KeyStroke getKeyStroke() {
        return _keyStroke;
    }

    @Override
    public String toString() {
        return _name;
    }

    private Object readResolve() {
        return forName(_name);
    }
}
