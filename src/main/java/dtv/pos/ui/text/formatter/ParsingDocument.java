/*
 * Holds text in a StringBuffer as a minimal Swing Document, so a DocumentFilter can be run through
 * its FilterBypass without any visible component. The buffer always ends with a newline that
 * getLength and the end position exclude, like the implied final newline of Swing's standard
 * documents. Edits through the bypass go straight to the buffer, and listeners can be registered
 * and queried, but no method here fires events. Positions other than start and end, properties,
 * elements and render are not supported.
 */
package dtv.pos.ui.text.formatter;

import javax.swing.event.DocumentListener;
import javax.swing.event.EventListenerList;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.DocumentFilter;
import javax.swing.text.Element;
import javax.swing.text.Position;
import javax.swing.text.Segment;

class ParsingDocument implements Document {

    protected EventListenerList listenerList = new EventListenerList();
    /**
     * Package-visible so code in this package can read the edited text directly; its last
     * character is the newline appended by the constructor.
     */
    final StringBuffer contents;
    private final Position startPosition = new Position() {
        public int getOffset() {
            return 0;
        }
    };
    /**
     * Computed on each call, so it follows later edits; for contents 12 plus the newline it
     * returns 2.
     */
    private final Position endPosition = new Position() {
        public int getOffset() {

            return contents.length() - 1;
        }
    };

    /**
     * The bypass that writes into this document's buffer, to be passed to a DocumentFilter's
     * methods.
     */
    public DocumentFilter.FilterBypass filterBypass;

    ParsingDocument(String argContents) {
        this.filterBypass = new ParsingFilterBypass();
        // The trailing newline makes getLength one less than the buffer length, so an empty string
        // gives length 0.
        contents = new StringBuffer(argContents).append('\n');
    }

    public void addDocumentListener(DocumentListener listener) {
        listenerList.add(DocumentListener.class, listener);
    }

    public void addUndoableEditListener(UndoableEditListener listener) {
        listenerList.add(UndoableEditListener.class, listener);
    }

    public Position createPosition(int offs) throws BadLocationException {
        throw new UnsupportedOperationException("not implemented");
    }

    public Element getDefaultRootElement() {
        return null;
    }

    public DocumentListener[] getDocumentListeners() {
        return listenerList.getListeners(DocumentListener.class);
    }

    public Position getEndPosition() {
        return endPosition;
    }

    public int getLength() {
        return contents.length() - 1;
    }

    public Object getProperty(Object key) {
        throw new UnsupportedOperationException("not implemented");
    }

    public Element[] getRootElements() {
        return null;
    }

    public Position getStartPosition() {
        return startPosition;
    }

    public String getText(int offset, int length) throws BadLocationException {
        try {
            // A range past the buffer, or one with a negative length, raises
            // StringIndexOutOfBoundsException, which is rethrown as BadLocationException at the
            // requested offset.
            return contents.substring(offset, offset + length);
        }
        catch (Exception ex) {
            BadLocationException bex = new BadLocationException(ex.getMessage(), offset);
            bex.initCause(ex);
            throw bex;
        }
    }

    public void getText(int offset, int length, Segment txt) throws BadLocationException {
        try {
            // The segment gets a fresh array holding only the requested text, so its offset is
            // always 0 and its count equals the length.
            txt.array = contents.substring(offset, offset + length).toCharArray();
            txt.offset = 0;
            txt.count = txt.array.length;
        }
        catch (Exception ex) {
            BadLocationException bex = new BadLocationException(ex.getMessage(), offset);
            bex.initCause(ex);
            throw bex;
        }
    }

    public UndoableEditListener[] getUndoableEditListeners() {
        return listenerList.getListeners(UndoableEditListener.class);
    }

    public void insertString(int offset, String str, AttributeSet a) throws BadLocationException {
        try {
            // Inserting at getLength lands before the newline, which keeps the newline last.
            contents.insert(offset, str);
        }
        catch (Exception ex) {
            BadLocationException bex = new BadLocationException(ex.getMessage(), offset);
            bex.initCause(ex);
            throw bex;
        }
    }

    public void putProperty(Object key, Object value) {
        throw new UnsupportedOperationException("not implemented");
    }

    public void remove(int offs, int len) throws BadLocationException {
        try {
            // StringBuffer.replace clamps an end past the buffer to its length, so only a bad
            // start or a negative length fails.
            contents.replace(offs, offs + len, "");
        }
        catch (Exception ex) {
            BadLocationException bex = new BadLocationException(ex.getMessage(), offs);
            bex.initCause(ex);
            throw bex;
        }
    }

    public void removeDocumentListener(DocumentListener listener) {
        listenerList.remove(DocumentListener.class, listener);
    }

    public void removeUndoableEditListener(UndoableEditListener listener) {
        listenerList.remove(UndoableEditListener.class, listener);
    }

    public void render(Runnable runnable) {
        throw new UnsupportedOperationException("not implemented");
    }

    private class ParsingFilterBypass extends DocumentFilter.FilterBypass {

    public Document getDocument() {
        return ParsingDocument.this;
    }

    public void insertString(int offset, String string,
        AttributeSet attributeSet) throws BadLocationException {
        ParsingDocument.this.insertString(offset, string, attributeSet);
    }

    public void remove(int offs, int len) throws BadLocationException {
        ParsingDocument.this.remove(offs, len);
    }

    public void replace(int offset, int length, String string,
        AttributeSet attributeSet) throws BadLocationException {
        // Removal comes first so the insert offset still refers to the same place; a null string
        // makes this a pure removal.
        ParsingDocument.this.remove(offset, length);
        if (string != null) {
            ParsingDocument.this.insertString(offset, string, attributeSet);
        }
    }
    }
}
