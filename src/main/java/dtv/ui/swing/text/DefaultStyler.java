/*
 * Rebuilds a JTextPane's document from a list of text and style-name pairs. apply first removes
 * all text, then appends each pair's text in list order with the document style named by the
 * pair's second piece. The list is copied into this object at construction, so later changes to
 * the caller's list do not reach it. A BadLocationException is logged and ends the rebuild,
 * leaving whatever was already inserted.
 */
package dtv.ui.swing.text;

import dtv.util.CompositeObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.StyledDocument;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class DefaultStyler implements IStyler {

    private static final Logger _logger = LogManager.getLogger(DefaultStyler.class);
    protected final List<CompositeObject.TwoPiece<String, String>> _styleData = new ArrayList<>();

    public DefaultStyler(List<CompositeObject.TwoPiece<String, String>> argStyleData) {
        _styleData.addAll(argStyleData);
    }

    @SafeVarargs
    public DefaultStyler(CompositeObject.TwoPiece<String, String>... argStyleData) {
        this(Arrays.asList(argStyleData));
    }

    @Override
    public void apply(JTextPane argTextPane) {
        final StyledDocument doc = argTextPane.getStyledDocument();
        try {
            doc.remove(0, doc.getLength());
            for (CompositeObject.TwoPiece<String, String> styleItem : _styleData) {
                // Inserting at the current length appends, which keeps the pieces in list order.
                doc.insertString(doc.getLength(), styleItem.a(), doc.getStyle(styleItem.b()));
            }
        } catch (BadLocationException ex) {
            _logger.error("CAUGHT EXCEPTION:", ex);
        }
    }
}
