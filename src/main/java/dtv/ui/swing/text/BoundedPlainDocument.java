/*
 * A PlainDocument that caps how many characters insertString will accept, cutting an insert down
 * to the room left and dropping it once the cap is reached. The constructors and setMaxCharacters
 * only log an error when existing text already exceeds the cap; they never remove text. A cap
 * equal to NO_MAX_CHARACTERS turns the check off. A Swing Content always holds an implied trailing
 * newline, which is why its length is adjusted by one.
 */
package dtv.ui.swing.text;

import dtv.util.StringUtils;

import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class BoundedPlainDocument extends PlainDocument {

    private static final long serialVersionUID = 1L;
    /**
     * Compared by equality only, so any other negative cap leaves no room and blocks every insert.
     */
    public static final int NO_MAX_CHARACTERS = -1000;
    //-----------------------------------------------------------------------||
    //-- Private Class Data ---------------------------------------------||
    //-----------------------------------------------------------------------||
    private static final Logger logger = LogManager.getLogger(BoundedPlainDocument.class);

    //-----------------------------------------------------------------------||
    //-- Instance Data ------------------------------------------------------||
    //-----------------------------------------------------------------------||
    private int maxCharacters_ = NO_MAX_CHARACTERS;

    //-----------------------------------------------------------------------||
    //-- Constructors --------------------------------------------------||
    //-----------------------------------------------------------------------||
    public BoundedPlainDocument() {
        // Defaults to no limit.
        this(NO_MAX_CHARACTERS);
    }

    public BoundedPlainDocument(int nMaxCharacters) {
        super();
        setMaxCharacters(nMaxCharacters);
    }

    public BoundedPlainDocument(int nMaxCharacters, AbstractDocument.Content content) {
        super(content);
        // content.length() - 1 strips the implied newline to get the real text length; the only
        // effect here is a log entry.
        if (content != null && nMaxCharacters != NO_MAX_CHARACTERS && content.length() - 1 > nMaxCharacters) {
            logger.error("Attempting to create a text document with more characters than the maximum allowed!");
        }
        setMaxCharacters(nMaxCharacters);
    }

    //-----------------------------------------------------------------------||
    //-- Public Methods ------------------------------------------------||
    //-----------------------------------------------------------------------||
    public int getMaxCharacters() {
        return maxCharacters_;
    }

    @Override
    public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
        // Null or empty inserts return before super is called.
        if (str == null || str.length() == 0) {
            return;
        } else {
            if (getMaxCharacters() == NO_MAX_CHARACTERS) {
                super.insertString(offs, str, a);
            } else {
                // Room left before the cap; the +1 cancels the newline counted in the content
                // length. Example: cap 5 with text "abc" gives content length 4 and room 5 - 4 + 1
                // = 2, so a three-character insert takes the shortened branch.
                int nDistanceFull = getMaxCharacters() - getContent().length() + 1;
                if (nDistanceFull >= str.length()) {
                    super.insertString(offs, str, a);
                } else if (nDistanceFull > 0) {
                    super.insertString(offs, StringUtils.left(str, nDistanceFull), a);
                }
            }
        }
    }

    public void setMaxCharacters(int nValue) {
        // The new cap is stored even when the text is already longer; the text is not trimmed, so
        // later inserts find no room until text is removed.
        if (getLength() > nValue && nValue != NO_MAX_CHARACTERS) {
            logger.error("Current document content exceeds length of new maximum!");
        }
        maxCharacters_ = nValue;
    }

}
