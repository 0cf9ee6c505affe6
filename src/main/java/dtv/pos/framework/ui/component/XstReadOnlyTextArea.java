package dtv.pos.framework.ui.component;

import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.iframework.ui.IXstViewComponent;
import dtv.pos.ui.component.PosTextPane;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.ScrollPaneConstants;

/**
 * A text area the user can read but not change, scrolling when the text is long.
 */
public class XstReadOnlyTextArea implements IXstViewComponent {

    private final PosTextPane _textPane = new PosTextPane();
    private final JScrollPane _scrollPane;

    /**
     * Creates the text area.
     */
    public XstReadOnlyTextArea() {
        _textPane.setEditable(false);
        _textPane.setOpaque(false);
        _scrollPane = new JScrollPane(_textPane, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        _scrollPane.setOpaque(false);
        _scrollPane.getViewport().setOpaque(false);
        _scrollPane.setBorder(null);
    }

    /**
     * Sets the kind of text shown (for example "text/plain" or "text/rtf").
     *
     * @param argContentType the content type
     */
    public void setContentType(String argContentType) {
        _textPane.setContentType(argContentType);
    }

    /**
     * Shows a text.
     *
     * @param argText the text
     */
    public void setText(IFormattable argText) {
        _textPane.setText((argText == null) ? "" : argText.toString(OutputContextType.VIEW));
        _textPane.setCaretPosition(0);
    }

    /**
     * Gets the text pane, for callers that style its document.
     *
     * @return the text pane
     */
    public JTextPane getTextPane() {
        return _textPane;
    }

    @Override
    public JComponent getDisplayComponent() {
        return _scrollPane;
    }

    @Override
    public JComponent getFocusComponent() {
        return _textPane;
    }
}
