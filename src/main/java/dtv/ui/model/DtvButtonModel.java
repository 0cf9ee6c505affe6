package dtv.ui.model;

import javax.swing.DefaultButtonModel;
import javax.swing.KeyStroke;

/**
 * Button model that can handle keyboard events.
 */
public class DtvButtonModel extends DefaultButtonModel {

    private static final long serialVersionUID = 1L;
    private KeyStroke buttonKeyStroke_ = null;
    private KeyStroke actionKeyStroke_ = null;

    /**
     * Returns the key stroke for this button.
     */
    public KeyStroke getKeyStroke() {
        // When set, the action key stroke takes precedence over the button key stroke. Null is
        // returned only when neither is set.
        return actionKeyStroke_ != null ? actionKeyStroke_ : buttonKeyStroke_;
    }

    /**
     * Sets the key stroke used by this button for triggering actions.
     * 
     * @param actionKeyStroke the action key stroke
     */
    public void setActionKeyStroke(KeyStroke actionKeyStroke) {
        actionKeyStroke_ = actionKeyStroke;
    }

    /**
     * Sets the key stroke used by this button.
     * 
     * @param buttonKeyStroke the key stroke
     */
    public void setButtonKeyStroke(KeyStroke buttonKeyStroke) {
        buttonKeyStroke_ = buttonKeyStroke;
    }
}
