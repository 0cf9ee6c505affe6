/*
 * Text formatter that installs a DtvCaseFilter built from a named case policy, an optional
 * regular-expression policy and the inherited character limit. The regex can come from a
 * "regexPolicy" parameter or from edit parameters. The filter is created lazily and cached until
 * uninstall, so the regex must be set before the field first asks for its filter.
 */
package dtv.pos.ui.text.formatter;

import dtv.i18n.IFormatter;
import dtv.pos.ui.text.CasePolicy;
import dtv.pos.ui.text.IEditFormatterParams;

import java.util.regex.Pattern;

import javax.swing.text.DocumentFilter;

/**
 * The formatter for Case based formatting enforcement.
 */
public class DtvCaseFormatter extends DtvDefaultFormatter {
    private static final long serialVersionUID = 1L;

    /**
     * The fallback pattern matches any text that has no line terminators, since it is compiled
     * without DOTALL.
     */
    private static final Pattern DEFAULT_REGEX_POLICY = Pattern.compile(".*");

    private final CasePolicy casePolicy_;
    private Pattern regexPolicy_ = DEFAULT_REGEX_POLICY;
    private DocumentFilter documentFilter_;

    /**
     * Construct a new {@code DtvCaseFormatter} with the given case policy.
     * 
     * @param formatter
     *            the formatter
     * @param casePolicyCode
     *            the case policy code
     */
    public DtvCaseFormatter(IFormatter formatter, String casePolicyCode) {
        super(formatter, null);

        // The case-policy code is resolved once at construction, and the final field keeps the
        // same policy for the formatter's lifetime.
        casePolicy_ = CasePolicy.forName(casePolicyCode.toString());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setParameter(String argName, Object argValue) {
        if ("regexPolicy".equals(argName)) {
            // The filter applies this pattern with matches() to the whole previewed document, so
            // the pattern must describe the entire content. DOTALL lets "." cross line breaks,
            // CASE_INSENSITIVE with UNICODE_CASE ignores case for non-ASCII letters, and CANON_EQ
            // treats canonically equivalent character sequences as equal.
            regexPolicy_ = Pattern.compile(argValue.toString(), Pattern.CANON_EQ | //
                Pattern.UNICODE_CASE | //
                Pattern.DOTALL | //
                Pattern.CASE_INSENSITIVE);
        } else {
            super.setParameter(argName, argValue);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setParameters(IEditFormatterParams argParameters) {
        super.setParameters(argParameters);
        if (argParameters.getRegexPolicy() != null) {
            regexPolicy_ = Pattern.compile(argParameters.getRegexPolicy(), Pattern.CANON_EQ | //
                Pattern.UNICODE_CASE | //
                Pattern.DOTALL | //
                Pattern.CASE_INSENSITIVE);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void uninstall() {
        documentFilter_ = null;
        super.uninstall();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected DocumentFilter getDocumentFilter() {
        // The cached filter keeps the policy and limit it was built with, which is why uninstall
        // clears it.
        if (documentFilter_ == null) {
            documentFilter_ = new DtvCaseFilter(this, maxCharacters_, casePolicy_, regexPolicy_);
        }
        return documentFilter_;
    }
}
