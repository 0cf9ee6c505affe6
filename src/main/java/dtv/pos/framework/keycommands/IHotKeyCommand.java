package dtv.pos.framework.keycommands;

import javax.swing.KeyStroke;

/**
 * A command executed when a certain keystroke occurs.
 */
public interface IHotKeyCommand {

    /**
     * Get the KeyStroke for this action.
     *
     * @return The KeyStroke
     */
    KeyStroke getKeyStroke();

    /**
     * Executes the command!
     */
    void execute();
}
