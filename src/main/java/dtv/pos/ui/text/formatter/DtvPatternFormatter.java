/*
 * Validates typed text against a regular expression compiled from the same format pattern given to
 * the superclass, and passes matching text to DtvDefaultFormatter for conversion. A null pattern
 * skips both the check and the superclass conversion, so the text itself becomes the value.
 */
package dtv.pos.ui.text.formatter;

import dtv.i18n.IFormatter;

import java.text.ParseException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Provides a regex-based string to value validation mechanism. If the regex pattern is null or matches the contents of
 * the field, delegates to DtvDefaultFormatter, otherwise throws a ParseException.
 */
public class DtvPatternFormatter extends DtvDefaultFormatter {

    private static final long serialVersionUID = 1L;
    private static final Logger logger = LogManager.getLogger(DtvPatternFormatter.class);

    private final Pattern pattern_;

    public DtvPatternFormatter(IFormatter formatter, String formatPattern) {
        super(formatter, formatPattern);
        // Pattern.compile throws PatternSyntaxException here if the format pattern is not a valid
        // regular expression.
        pattern_ = (formatPattern == null) ? null : Pattern.compile(formatPattern.toString());
    }

    @Override
    public Object stringToValue(String argText) throws ParseException {
        String text = argText;

        if (text == null) {
            if (allowNull_) {
                return null;
            } else {
                // Null input with nulls disallowed is tested as the empty string, so a pattern
                // such as \d+ rejects it.
                text = "";
            }
        }

        if (pattern_ != null) {
            Matcher matcher = pattern_.matcher(text);
            if (matcher.matches()) {
                return super.stringToValue(text);
            } else {
                logger.debug("[" + text + "] does not match " + pattern_.toString() + ".");
                throw new ParseException("Pattern did not match", 0);
            }
        } else {
            logger.debug("RETURNING " + text);
            return text;
        }
    }

}
