package dtv.pos.ui.text.formatter;

import java.io.Serializable;
import java.text.ParseException;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.DocumentFilter;

/**
 * The default implementation of the document filter for DTV. Extend this class
 * to implement custom behavior.
 */

public class DefaultDocumentFilter extends DocumentFilter implements Serializable {
    private static final long serialVersionUID = 1L;

    protected final IDtvFormatter formatter_;

    /**
     * The limit applies to the full previewed text of every insert and replace.
     */
    private final int maxCharacters_;

    /**
     * Scratch copy of the document used to preview an edit; copyDoc resets it before each use.
     */
    protected StringBuffer sb = new StringBuffer();

    /**
     * Construct a new document filter
     * 
     * @param formatter
     *            the formatter
     * @param argMaxCharacters
     *            the maximum number of characters, or <code>null</code> for no limit
     */
    public DefaultDocumentFilter(IDtvFormatter formatter, Integer argMaxCharacters) {
        formatter_ = formatter;
        // A null limit means no limit.
        maxCharacters_ = argMaxCharacters != null ? argMaxCharacters : Integer.MAX_VALUE;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void insertString(FilterBypass fb, int offset, String text, AttributeSet attributes)
        throws BadLocationException {
        copyDoc(fb.getDocument());
        // The would-be text is validated first, and the document changes only when the preview
        // passes.
        sb.insert(offset, text);
        if (isValid(sb.toString())) {
            super.insertString(fb, offset, text, attributes);
            // A commitEdit failure surfaces as BadLocationException, but by then the inserted text
            // is already in the document.
            commit();
        } else {
            throw new BadLocationException("", 0);
        }
    }

    /**
     * Removes the text and commits the value if the remaining text is valid.
     * 
     * @throws BadLocationException
     *             if len > document length
     */
    @Override
    public void remove(FilterBypass fb, int offset, int length) throws BadLocationException {
        // The removal is always applied; only the commit depends on isValid for the remaining
        // text.
        super.remove(fb, offset, length);
        Document doc = fb.getDocument();

        // Commit only if valid.
        if (isValid(doc.getText(0, doc.getLength()))) {
            commit();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attributes)
        throws BadLocationException {
        copyDoc(fb.getDocument());
        // An offset at or past the end appends the text. On an empty document 0 > -1, so the text
        // is appended.
        if (offset > sb.length() - 1) {
            sb.append(text != null ? text : "");
        } else {
            sb.replace(offset, offset + length, text != null ? text : "");
        }
        if (isValid(sb.toString())) {
            super.replace(fb, offset, length, text, attributes);
            commit();
        } else {
            throw new BadLocationException("", 0);
        }
    }

    protected void commit() throws BadLocationException {
        try {
            formatter_.commitEdit();
        } catch (ParseException ex) {
            throw new BadLocationException("", 0);
        }
    }

    /**
     * Copies the current text of the document into the working buffer.
     * 
     * @param doc
     *            the document
     * @throws BadLocationException
     */
    protected void copyDoc(Document doc) throws BadLocationException {
        sb.setLength(0);
        int len = doc.getLength();
        if (len > 0) {
            sb.append(doc.getText(0, len));
        }
    }

    protected boolean isValid(String text) {
        if (text == null) {
            // Null text counts as valid.
            return true;
        }

        return text.length() <= maxCharacters_;
    }
}
