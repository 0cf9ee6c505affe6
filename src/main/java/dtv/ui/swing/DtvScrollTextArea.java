package dtv.ui.swing;

import dtv.ui.DtvUIManager;
import dtv.ui.IModelEnabled;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;

import javax.swing.JFrame;
import javax.swing.ScrollPaneConstants;

/**
 * An implementation of JScrollPane that supports its viewport component being a JTextArea.
 */
public class DtvScrollTextArea extends DtvScrollPane implements IModelEnabled {

    private static final long serialVersionUID = 1L;

    private final DtvTextArea textArea_;

    /**
     * This main routine provides a simple test to judge DtvScrollTextArea scrolling visually.
     * <p>
     * Here are various test approaches:
     * <ul>
     * <li>Grow the frame and text will appear added at the bottom of the text area. The view in the
     * text area will show the text that was at the top of the text area.</li>
     * <li>Drag the scroll down and the view in the text area will show the text at the end of the
     * text area.</li>
     * <li>Shrink the frame and text will disappear at the top of the text area. The view in the
     * text area will show the text that was at the end of the text area.</li>
     * <li>Drag the scroll up and the view in the text area will show the text at the beginning of
     * the text area.</li>
     * </ul>
     * @param args no arguments are used.
     */
    public static void main(String[] args) {
        // The look and feel is installed before any component is created, so the components below
        // pick it up.
        DtvUIManager.install();
        JFrame jf = new JFrame();
        Container cp = jf.getContentPane();
        cp.setBackground(Color.pink);
        cp.setLayout(new BorderLayout());
        DtvScrollTextArea area = new DtvScrollTextArea();
        String msg = "this is just an example of a text area that has some text in it.  ";
        for (int i = 0; i < 10; i++) {
            // The 66-character sentence is doubled 10 times, giving 66 × 1024 = 67584 characters,
            // well past the 10000 limit set below.
            msg = msg + msg;
        }
        // Limit the text area to 10000 characters.
        area.getTextArea().setMaxCharacters(10000);
        area.getTextArea().setText(msg);
        cp.add(area, BorderLayout.CENTER);
        jf.setSize(600, 400);
        jf.setVisible(true);
    }

    /**
     * Both flags start true, so the pane starts enabled. The effective state is always
     * modelEnabled_ && componentEnabled_.
     */
    private boolean modelEnabled_ = true;
    private boolean componentEnabled_ = true;

    /**
     * This constructor initializes the DtvScrollTextArea with the scroll pane policies
     * VERTICAL_SCROLLBAR_AS_NEEDED and HORIZONTAL_SCROLLBAR_NEVER and sets its viewport view to a
     * DtvTextArea.
     */
    public DtvScrollTextArea() {
        this(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
    }

    /**
     * This constructor initializes the DtvScrollTextArea with the given scroll pane policies and
     * sets its viewport view to a DtvTextArea.
     * @param vsbPolicy - Defines the vertical scrollbar policy.
     * @param hsbPolicy - Defines the horizontal scrollbar policy.
     */
    public DtvScrollTextArea(int vsbPolicy, int hsbPolicy) {
        super(vsbPolicy, hsbPolicy);
        textArea_ = new DtvTextArea();
        setViewportView(textArea_);
    }

    /**
     * This method returns the text area component associated this DtvScrollTextArea instance.
     * @return the DtvTextArea component that is the viewport view component.
     */
    public DtvTextArea getTextArea() {
        return textArea_;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The caller's request is stored so that a later setModelEnabled(true) restores it, not a
        // forced true.
        componentEnabled_ = enabled;
        textArea_.setEnabled(modelEnabled_ && enabled);
        super.setEnabled(modelEnabled_ && enabled);
    }

    @Override
    public void setModelEnabled(boolean argEnabled) {
        // A model change keeps the last component request and recomputes the effective state from
        // both flags.
        modelEnabled_ = argEnabled;
        setEnabled();
    }

    /**
     * Applies the combined state to the text area and the pane together so they never differ.
     */
    protected void setEnabled() {
        textArea_.setEnabled(modelEnabled_ && componentEnabled_);
        super.setEnabled(modelEnabled_ && componentEnabled_);
    }
}
