package dtv.pos.ui.text.formatter;

import dtv.pos.ui.text.CasePolicy;

import java.util.regex.Pattern;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.DocumentFilter;

/**
 * The document filter that will enforce the case and character policies against user entry.
 * May throw {@link BadLocationException} in the event of invalid text input.
 */
public class DtvCaseFilter extends DefaultDocumentFilter {
    private static final long serialVersionUID = 1L;
    private CasePolicy casePolicy_;
    private final Pattern regexPolicy_;

    /**
     * Extract the entire text from the document.
     * 
     * @param fb
     *            the filter bypass
     * @return the text from the entire document
     * @throws BadLocationException
     */
    private static StringBuffer copyDoc(FilterBypass fb) throws BadLocationException {
        // This returns a fresh buffer, so unlike the inherited copyDoc(Document) it leaves the
        // shared sb buffer untouched.
        Document doc = fb.getDocument();
        return new StringBuffer(doc.getText(0, doc.getLength()));
    }

    /**
     * No policy check.
     * 
     * @param formatter
     *            the formatter
     */
    public DtvCaseFilter(IDtvFormatter formatter, Integer maxCharacters) {
        this(formatter, maxCharacters, CasePolicy.DEFAULT, null);
    }

    /**
     * Enforce the given policy.
     * 
     * @param argUiFormatter
     *            the UI formatter
     * @param regexPolicy
     *            the regular expression policy
     */
    public DtvCaseFilter(IDtvFormatter argUiFormatter, Integer maxCharacters,
        CasePolicy casePolicy, Pattern regexPolicy) {
        super(argUiFormatter, maxCharacters);
        setCasePolicy(casePolicy);
        regexPolicy_ = regexPolicy;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void insertString(FilterBypass fb, int offset, String text, AttributeSet attr)
        throws BadLocationException {
        StringBuffer preview = copyDoc(fb);
        preview.insert(offset, text);
        // The regex must match the whole previewed text. It is checked on the text as typed,
        // before case conversion and before the length check in super.
        enforceRegexPolicy(preview, offset);
        // Case is applied only to the inserted text, based on the document as it was before this
        // edit.
        super.insertString(fb, offset, enforceCasePolicy(fb.getDocument(), offset, text), attr);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attr)
        throws BadLocationException {
        StringBuffer preview = copyDoc(fb); // copy the document
        // StringBuffer.replace accepts an offset equal to the current length, so an edit at the
        // end works here too.
        preview.replace(offset, offset + length, text == null ? "" : text); // stage the replacement
        enforceRegexPolicy(preview, offset); // check the preview against the policy
        super.replace(fb, offset, length, enforceCasePolicy(fb.getDocument(), offset, text), attr);
    }

    /**
     * Sets the casePolicy_.
     * 
     * @param casePolicy
     *            the new casePolicy
     */
    public void setCasePolicy(CasePolicy casePolicy) {
        casePolicy_ = casePolicy;
    }

    /**
     * Apply the case policy to the given entry. Use
     * {@link CasePolicy#toCasedString(String, String, int)} to adjust the case policy of the user
     * entry.
     * 
     * @param argDoc
     *            the document
     * @param argOffset
     *            the offset position of the edit
     * @param argText
     *            the text added
     * @return the a cased string.
     */
    private String enforceCasePolicy(Document argDoc, int argOffset, String argText) {
        if (casePolicy_ == null) {
            // A null policy falls back to DEFAULT and is kept, so later calls skip this check.
            casePolicy_ = CasePolicy.DEFAULT;
        }
        try {
            return casePolicy_.toCasedString(argDoc.getText(0, argDoc.getLength()), argText,
                argOffset);
        } catch (BadLocationException ex) {
            // If the document cannot be read, the text goes in with its original case.
            return argText;
        }
    }

    /**
     * Enforce the character ignore policy. Check the given sequence against the regex policy. If
     * the sequence is legal, do nothing. However, if the sequence is illegal, throw an exception.
     * 
     * @param argText
     *            the text to screen
     * @param offset
     *            the document offset (additional information for the BadLocationException)
     * @throws BadLocationException
     *             if the given sequence has illegal characters
     */
    private void enforceRegexPolicy(final CharSequence argText, int offset)
        throws BadLocationException {
        // With no pattern, every text is accepted.
        if (argText != null && regexPolicy_ != null && !regexPolicy_.matcher(argText).matches()) {
            throw new BadLocationException(null, offset);
        }
    }
}
