package dtv.ui.swing;

import javax.swing.JScrollBar;

/**
 * A scroll bar whose UI is installed under its own UI class ID instead of the JScrollBar one.
 */
public class DtvScrollBar extends JScrollBar {

    private static final long serialVersionUID = 1L;

    public static final String UI_CLASS_ID = "DtvScrollBar";

    /**
     * Construct DtvScrollBar
     *
     * @param argOrientation orientation to be used
     */
    public DtvScrollBar(int argOrientation) {
        super(argOrientation);
    }

    /**
     * Get UI class name
     *
     * @return UI class name
     */
    @Override
    public String getUIClassID() {
        return UI_CLASS_ID;
    }

}
