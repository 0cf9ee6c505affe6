package dtv.ui.swing;

import dtv.ui.ComponentID;

import javax.swing.Action;

/**
 * Button variant with its own UI class ID.
 */
public class DtvButton2 extends DtvButton {
    private static final long serialVersionUID = 4303808166259867437L;

    /**
     * The ComponentUI class id. See {@link javax.swing.JComponent#getUIClassID}.
     */
    public static final String UI_CLASS_ID = "DtvButton2";

    /*
     * (non-Javadoc)
     * 
     * @see DtvButton#DtvButton()
     */
    @SuppressWarnings("javadoc")
    public DtvButton2() {
        // All constructors end in the two-argument DtvButton constructor, so the full button setup
        // runs for this variant.
        this(DEFAULT_ID, null);
    }

    /*
     * (non-Javadoc)
     * 
     * @see DtvButton#DtvButton(Action)
     */
    @SuppressWarnings("javadoc")
    public DtvButton2(Action action) {
        this(DEFAULT_ID, action);
    }

    /*
     * (non-Javadoc)
     * 
     * @see DtvButton#DtvButton(ComponentID)
     */
    @SuppressWarnings("javadoc")
    public DtvButton2(ComponentID id) {
        this(id, null);
    }

    /*
     * (non-Javadoc)
     * 
     * @see DtvButton#DtvButton(ComponentID,Action)
     */
    @SuppressWarnings("javadoc")
    public DtvButton2(ComponentID id, Action action) {
        super(id, action);
    }

    /*
     * (non-Javadoc)
     * 
     * @see DtvButton#getUIClassID()
     */
    @SuppressWarnings("javadoc")
    @Override
    public String getUIClassID() {
        // A different class ID makes UIManager pick the delegate registered under DtvButton2.
        // Everything else is inherited.
        return UI_CLASS_ID;
    }

}
