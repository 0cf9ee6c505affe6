/*
 * Keeps a Swing date and time entry field in step with a pattern that uses the
 * java.text.SimpleDateFormat letters. After each edit it reparses the whole text and completes it
 * as the user types, adding separators, leading zeros and full month or weekday names. The
 * constructor compiles the pattern into a char array of tag and length entries. parse walks those
 * entries against the document, matching literal text itself and handing each date field to
 * subParse, which reads digits or names, sets the shared calendar_ and adds the characters it used
 * to setFields_; after editing the document, and on some failures, subParse returns 0 and parse
 * starts again from the first entry with a reset calendar. The edit callbacks then call the
 * formatter's commitEdit and rethrow its ParseException as a BadLocationException, while
 * stringToValue runs the same parse on a separate ParsingDocument and returns null when the counts
 * in requiredFields_ are not all met.
 */
package dtv.pos.ui.text.formatter;

import dtv.util.DateUtils;
import dtv.util.ThreadSafeFormat;

import java.text.DateFormatSymbols;
import java.text.Format;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.DocumentFilter;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * A DocumentFilter that, in conjunction with the {@link DtvDateFormatter}, provides
 * the date and time parsing and reformatting for a date and time entry field.
 */
public class DtvDateFilter extends DocumentFilter {

    private static final Logger logger_ = LogManager.getLogger(DtvDateFilter.class);
    /**
     * Converts the zone offset that subParse builds in minutes into the milliseconds
     * Calendar.ZONE_OFFSET takes; 330 minutes become 19,800,000.
     */
    private static final int millisPerMinute_ = 60000;
    // Special pattern chars
    private static final int TAG_QUOTE_ASCII_CHAR = 100;
    /**
     * Tags 100 and 101 sit above every index into Symbols.CHARS (0 to 22), so parse can tell
     * literals from fields by the high byte of each compiled char. Tag 100 holds one ASCII literal
     * in its low byte; tag 101 gives in its low byte how many literal chars follow.
     */
    private static final int TAG_QUOTE_CHARS = 101;
    /**
     * Indexed by a letter's position in Symbols.CHARS, and its 23 entries match the 23 letters.
     * For example 'M' (index 2) sets MONTH, 'k' and 'H' (4 and 5) both set HOUR_OF_DAY, and 'h'
     * and 'K' (15 and 16) both set HOUR.
     */
    private static final int[] PATTERN_INDEX_TO_CALENDAR_FIELD = {Calendar.ERA, Calendar.YEAR, Calendar.MONTH,
            Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND,
            Calendar.MILLISECOND, Calendar.DAY_OF_WEEK, Calendar.DAY_OF_YEAR, Calendar.DAY_OF_WEEK_IN_MONTH,
            Calendar.WEEK_OF_YEAR, Calendar.WEEK_OF_MONTH, Calendar.AM_PM, Calendar.HOUR, Calendar.HOUR, Calendar.ZONE_OFFSET,
            Calendar.ZONE_OFFSET, Calendar.YEAR, Calendar.DAY_OF_WEEK, Calendar.ZONE_OFFSET, Calendar.MONTH};
    /**
     * Supplies commitEdit after each edit and valueToString for the reformatted text at the end of
     * parse.
     */
    private final DtvDateFormatter formatter_;
    private final String pattern_;
    private final Symbols symbols_;

    /**
     * Year of the date 80 years before construction; two-digit years typed into a final year field
     * resolve into the hundred years starting with this year.
     */
    private transient int defaultCenturyStartYear_;
    /**
     * Built once by compile in the constructor and only read afterwards; encode describes the
     * layout of each entry.
     */
    private transient char[] compiledPattern_;
    /**
     * Exact start of that hundred-year window. parse compares the parsed date against it when a
     * two-digit year equals the window's own last two digits.
     */
    private Date defaultCenturyStart_;

    /**
     * Integer parser for the locale with grouping turned off, used to read the digit runs of
     * numeric fields.
     */
    protected ThreadSafeFormat numberFormat_;
    /**
     * Shared working state: parse resets it, subParse sets fields in it, and stringToValue reads
     * its time afterwards, so one parse must finish before another starts on the same instance.
     */
    protected Calendar calendar_;

    /**
     * Forms the required fields array from a string of pattern characters.
     */
    public static int[] makeRequiredFieldsArray(String requiredParts) {
        // Counts each letter of requiredParts at its Symbols.CHARS index, giving the minimum
        // number of characters each field must consume. "ddMMyy" yields 2 at index 3, 2 at index 2
        // and 2 at index 1, with every other entry 0. A separator such as '/' is not a pattern
        // letter and throws.
        int position;
        char ch;
        int requiredFields[] = new int[Symbols.FIELD_COUNT];
        for (int requiredPart = 0; requiredPart < requiredParts.length(); requiredPart++) {
            ch = requiredParts.charAt(requiredPart);
            position = Symbols.CHARS.indexOf(ch);
            if (position == -1) {
                throw new IllegalArgumentException("Illegal pattern character '" + ch + "'");
            } else {
                incrementBitPosition(requiredFields, position);
            }
        }
        return requiredFields;
    }

    /**
     * Packs a tag and a length into one char, the tag in the high byte and the length in the low
     * byte, so tag 2 ('M') with length 2 gives 0x0202. A length of 255 or more is stored as low
     * byte 0xFF followed by two chars carrying its high and low 16 bits, which is why parse treats
     * 255 as a marker.
     */
    private static final void encode(int tag, int length, StringBuffer buffer) {
        if (length < 255) {
            buffer.append((char) ((tag << 8) | length));
        } else {
            buffer.append((char) ((tag << 8) | 0xFF));
            buffer.append((char) (length >>> 16));
            buffer.append((char) (length & 0xFFFF));
        }
    }

    /**
     * Compares the counts field by field; both arrays are FIELD_COUNT long. With no required parts
     * set every required count is zero, so the check passes.
     */
    private static boolean hasEnoughMatches(int requiredFields[], int setFields[]) {
        // Must match all required fields
        for (int fieldIndex = 0; fieldIndex < setFields.length; fieldIndex++) {
            if (setFields[fieldIndex] < requiredFields[fieldIndex]) {
                return false;
            }
        }
        return true;
    }

    private static final void incrementBitPosition(int existingFields[], int position) {
        existingFields[position] += 1;
    }
    // Statistics for edit checking
    private int requiredFields_[] = new int[Symbols.FIELD_COUNT];
    private int availableFields_[] = new int[Symbols.FIELD_COUNT];
    // Fields which list everything that has been updated since the start of editing.
    // Needed to determine if all required fields are set so that an empty field is
    // treated like null.
    private int setFields_[] = new int[Symbols.FIELD_COUNT];

    /**
     * Constructor.
     *
     * @param formatter a DtvDateFormatter
     * @param locale the locale
     * @param pattern the date format pattern
     */
    public DtvDateFilter(DtvDateFormatter formatter, Locale locale, String pattern) {
        formatter_ = formatter;
        pattern_ = pattern;
        symbols_ = new Symbols(locale);
        // Compiles the pattern here, so an unknown letter or an unterminated quote makes the
        // constructor throw IllegalArgumentException.
        initialize(locale);
    }

    @Override
    public void insertString(FilterBypass fb, int offset, String text, AttributeSet attributes) throws BadLocationException {
        // The text goes in as given. Reformatting is left to the formatter's commitEdit, and a
        // ParseException there comes back as a BadLocationException.
        super.insertString(fb, offset, text, attributes);
        commit();    // Commit the newly formatted date and time

    }

    @Override
    public void remove(FilterBypass fb, int offset, int length) throws BadLocationException {
        // Ignores length and deletes everything from a point found by scanning backward. With
        // "12/05/2024" and offset 4 the digit stops the scan and "12/0" remains. With offset 2 the
        // '/' is passed over, the scan stops on the '2' at index 1 and only "1" remains, so
        // removing a separator also removes the digit before it. Offset 0 clears the field.
        int start = offset;
        Document doc = fb.getDocument();
        while (start > 0) {
            // Search backward to the first digit or character
            char ch = doc.getText(start, 1).charAt(0);
            if (Character.isDigit(ch)) {
                break;
            }
            // Inside a name the scan backs up to the character before the name, and that character
            // is removed too: "12 Jan" with offset 4 leaves "12".
            if (Character.isLetter(ch)) {
                // If it's a letter, search backward to the first non-letter
                while (true) {
                    start--;
                    ch = doc.getText(start, 1).charAt(0);
                    if (start <= 0 || !Character.isLetter(ch)) {
                        break;
                    }
                }
                break;
            }
            start--;
        }
        fb.remove(start, (doc.getLength() - start));
        commit();    // Commit the newly formatted date and time
    }

    /**
     * Treats every replace as typing at offset. The length argument is not used, because all text
     * from offset on is dropped. The new characters are then appended one at a time, so they go
     * through the same reparse as typed input.
     */
    @Override
    public void replace(FilterBypass fb, int offset, int length, String text,
                        AttributeSet attributes) throws BadLocationException {
        // First, drop everything from the offset onward.
        truncate(fb, offset);
        // Then append the new characters.
        Document doc = fb.getDocument();
        // Read after the truncation, so origLength equals offset whenever offset was inside the
        // text. This is the baseline that the reparsed text is compared with.
        String origText = doc.getText(0, doc.getLength());
        int origLength = origText.length();
        for (int count = 0; (text != null) && (count < text.length()); count++) {
            insert(fb, origLength + count, text.charAt(count), attributes);
        }
        // Then parse the resulting string. This will result in the date (and the text) being reformatted correctly.
        ParsePosition pos = new ParsePosition(0);
        // The returned string is not needed here, because parse has already rewritten the document
        // through fb.
        parse(fb, pos, attributes);
        // Sliding characters into the formatting characters for dates will result in an invalid date. This condition
        // is detected simply by comparing the formatted text before and after reformatting. If they are the same,
        // no change has occurred, which means that the date has been pasted in incorrectly.
        String newText = doc.getText(0, doc.getLength());

        if (newText.equals(origText)) {
            // Thrown before commit, so the formatter is not asked to commit text that did not
            // change. A null or empty text that parsing leaves untouched also ends here.
            throw new BadLocationException("", newText.length());
        }
        commit();
    }

    /**
     * Set the localized formatted string representing the parts of the date which
     * are required to compile a non-null value.
     *
     * @param requiredParts A string following the date pattern format but only
     *                      containing "portion of the date" characters (i.e. ignoring text and separators).
     */
    public void setRequiredParts(String requiredParts) {
        // A null argument keeps the previous requirements.
        if (requiredParts != null) {
            requiredFields_ = makeRequiredFieldsArray(requiredParts);
        }
    }

    /**
     * Convert the text into an object.
     */
    public Date stringToValue(String string) throws ParseException {
        // Empty input is a parse error at index 0, not a null value.
        if (string == null || string.length() == 0) {
            throw new ParseException("", 0);
        } else {
            // Parses a separate document built from the string, so the field's own document is not
            // touched, although parse may still insert or truncate within this one.
            ParsingDocument doc = new ParsingDocument(string);
            DocumentFilter.FilterBypass fb = doc.filterBypass;
            ParsePosition pos = new ParsePosition(0);
            AttributeSet attributes = null;
            parse(fb, pos, attributes);
            // Only some failure paths set an error index. Those that only truncate the text leave
            // it at -1 and fall through to the required-fields check.
            if (pos.getErrorIndex() >= 0) {
                throw new ParseException("", pos.getErrorIndex());
            } else if (!hasEnoughMatches(requiredFields_, setFields_)) {
                return null;
            } else {
                // Returns the time held in calendar_ as parse left it.
                return calendar_.getTime();
            }
        }
    }

    /**
     * Resets the calendar to today's date at 12 am.
     */
    protected void resetCalendar() {
        // clear() resets every field before the time from DateUtils.clearTime is loaded, so fields
        // that the text does not fill keep today's values.
        calendar_.clear();
        calendar_.setTimeInMillis(DateUtils.clearTime(System.currentTimeMillis()));
    }

    private void append(FilterBypass fb, char ch, AttributeSet attributes) {
        // Adds at the end of the document. A failure is logged and the insertion skipped, and
        // callers carry on as if it had happened.
        try {
            fb.insertString(length(fb), "" + ch, attributes);
        } catch (BadLocationException ex) {
            logger_.error("CAUGHT EXCEPTION", ex);
        }
    }

    private char charAt(FilterBypass fb, int position)  {
        // A position out of range, such as the end of the text, logs the error and yields '\0'.
        // That value differs from any printable separator, so checks such as charAt(fb, end) !=
        // nextCount take the mismatch path instead of throwing.
        try {
            return fb.getDocument().getText(position, 1).charAt(0);

        } catch (BadLocationException ex) {
            logger_.error("CAUGHT EXCEPTION", ex);
            return '\0';
        }
    }

    private void commit() throws BadLocationException  {
        // A ParseException from the formatter is rethrown as a BadLocationException at offset 0,
        // the only checked exception the filter methods declare.
        try {
            formatter_.commitEdit();
        } catch (ParseException ex) {
            throw new BadLocationException("", 0);
        }
    }

    /**
     * Compile the pattern string into a char array.
     *
     * @param pattern the pattern string
     * @return the compiled pattern chars
     */
    private char[] compile(String pattern) {
        // Emits one entry for each run of equal pattern letters and one for each literal or
        // literal run. "dd/MM/yy" becomes five chars: tag 3 with count 2, ASCII '/', tag 2 with
        // count 2, ASCII '/', and tag 1 with count 2.
        int length = pattern.length();
        boolean inQuote = false;
        availableFields_ = new int[Symbols.FIELD_COUNT];
        StringBuffer compiledPattern = new StringBuffer(length * 2);
        StringBuffer tmpBuffer = null;
        int count = 0;
        int lastTag = -1;
        for (int counter = 0; counter < length; counter++) {
            char ch = pattern.charAt(counter);
            // Two quotes in a row stand for one literal quote, inside or outside a quoted section.
            // A pending letter run is flushed first, so the run ends before the quote.
            if (ch == '\'') {
                if ((counter + 1) < length) {
                    ch = pattern.charAt(counter + 1);
                    if (ch == '\'') {
                        ++counter;
                        if (count != 0) {
                            encode(lastTag, count, compiledPattern);
                            lastTag = -1;
                            count = 0;
                        }
                        if (inQuote) {
                            tmpBuffer.append(ch);
                        } else {
                            compiledPattern.append((char) (TAG_QUOTE_ASCII_CHAR << 8 | ch));
                        }
                        continue;
                    }
                }
                // An opening quote flushes any pending letter run and starts collecting the quoted
                // text into tmpBuffer, which is reused from earlier quotes.
                if (!inQuote) {
                    if (count != 0) {
                        encode(lastTag, count, compiledPattern);
                        lastTag = -1;
                        count = 0;
                    }
                    if (tmpBuffer == null) {
                        tmpBuffer = new StringBuffer(length);
                    } else {
                        tmpBuffer.setLength(0);
                    }
                    inQuote = true;
                } else {
                    // A closing quote writes out the collected text. A single ASCII char uses the
                    // short tag-100 form; anything else gets a tag-101 header followed by the
                    // chars.
                    int len = tmpBuffer.length();
                    if (len == 1) {
                        char ch1 = tmpBuffer.charAt(0);
                        if (ch1 < 128) {
                            compiledPattern.append((char) (TAG_QUOTE_ASCII_CHAR << 8 | ch1));
                        } else {
                            compiledPattern.append((char) (TAG_QUOTE_CHARS << 8 | 1));
                            compiledPattern.append(ch1);
                        }
                    } else {
                        encode(TAG_QUOTE_CHARS, len, compiledPattern);
                        compiledPattern.append(tmpBuffer);
                    }
                    inQuote = false;
                }
                continue;
            }
            if (inQuote) {
                tmpBuffer.append(ch);
                continue;
            }
            // A letter extends the current run when it repeats the last letter. A different letter
            // flushes the run and starts a new one of length 1. Letters outside Symbols.CHARS are
            // rejected.
            if ((ch >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z')) {
                int tag;
                if ((tag = Symbols.CHARS.indexOf(ch)) == -1) {
                    throw new IllegalArgumentException("Illegal pattern character '" + ch + "'");
                }
                if ((lastTag == -1) || (lastTag == tag)) {
                    lastTag = tag;
                    count++;
                    continue;
                } else {
                    incrementBitPosition(availableFields_, tag);
                }
                encode(lastTag, count, compiledPattern);
                lastTag = tag;
                count = 1;
                continue;
            }
            // Any other character ends a pending letter run.
            if (count != 0) {
                encode(lastTag, count, compiledPattern);
                lastTag = -1;
                count = 0;
            }
            // Each ASCII literal gets one char. A run of other characters, up to the next quote or
            // ASCII letter, is stored as one tag-101 entry, and counter is stepped back one
            // because the for loop steps it forward again.
            if (ch < 128) {
                compiledPattern.append((char) (TAG_QUOTE_ASCII_CHAR << 8 | ch));
            } else {
                int j;
                for (j = counter + 1; j < length; j++) {
                    char ch1 = pattern.charAt(j);
                    if (ch1 == '\'' || (ch1 >= 'a' && ch1 <= 'z') || (ch1 >= 'A' && ch1 <= 'Z')) {
                        break;
                    }
                }
                compiledPattern.append((char) (TAG_QUOTE_CHARS << 8 | (j - counter)));
                for (; counter < j; counter++) {
                    compiledPattern.append(pattern.charAt(counter));
                }
                --counter;
            }
        }
        // A quote still open at the end of the pattern is an error.
        if (inQuote) {
            throw new IllegalArgumentException("Unterminated quote");
        }
        // Flushes a letter run that ends the pattern.
        if (count != 0) {
            encode(lastTag, count, compiledPattern);
        }
        length = compiledPattern.length();
        char[] r = new char[length];
        compiledPattern.getChars(0, length, r, 0);
        return r;
    }

    /**
     * Returns the whole document text, or "" when it cannot be read.
     */
    private String getText(FilterBypass fb) {
        try {
            return fb.getDocument().getText(0, fb.getDocument().getLength());
        } catch (BadLocationException ex) {
            return "";
        }
    }

    private TimeZone getTimeZone() {
        return calendar_.getTimeZone();
    }

    private void initialize(Locale locale) {
        // The calendar uses the default time zone and the given locale. Its time is replaced by
        // initializeDefaultCentury and again at the start of each parse.
        calendar_ = Calendar.getInstance(TimeZone.getDefault(), locale);
        calendar_.setTimeInMillis(DateUtils.clearTime(System.currentTimeMillis()));
        compiledPattern_ = compile(pattern_.toString());
        numberFormat_ = new ThreadSafeFormat() {
            private static final long serialVersionUID = 1;

            @Override
            public Format initialValue() {
                // An integer instance stops at the decimal separator, and with grouping off the
                // grouping separator also ends a number, so "12,5" yields 12 and leaves the rest
                // for later fields.
                NumberFormat nf = NumberFormat.getIntegerInstance(locale);
                nf.setGroupingUsed(false);
                return nf;
            }
        };
        initializeDefaultCentury();
    }

    private void initializeDefaultCentury() {
        // Starts the two-digit-year window 80 years before now. With a current year of 2030 the
        // window starts in 1950, and two-digit years map to 1950 through 2049.
        calendar_.setTime(new Date());
        calendar_.add(Calendar.YEAR, -80);
        parseAmbiguousDatesAsAfter(calendar_.getTime());
    }

    private void insert(DocumentFilter.FilterBypass fb, int position, char ch, AttributeSet attributes) {
        try {
            // Inserts one character at position. A failure is logged and the insertion skipped.
            fb.insertString(position, "" + ch, attributes);
        } catch (BadLocationException ex) {
            logger_.error("CAUGHT EXCEPTION", ex);
        }
    }

    private int length(FilterBypass fb) {
        return fb.getDocument().getLength();
    }

    /**
     * On a full match it sets the calendar field and returns the end index. When the typed text is
     * a prefix of exactly one entry, that text is replaced by the full name and the new end index
     * is returned. With no match it returns -start - 1, which is always negative.
     */
    private int matchString(FilterBypass fb, int start, int field, String data[], AttributeSet attributes) {
        int index = 0;
        int count = data.length;
        // The index into data doubles as the value stored in the calendar field. The
        // DateFormatSymbols weekday arrays leave entry 0 empty and put Sunday at 1, matching
        // Calendar.SUNDAY.
        if (field == Calendar.DAY_OF_WEEK) {
            index = 1;    // Don't allow <none>
        }
        // Match longest
        int bestMatch = -1;
        int bestMatchLength = 0;
        int bestPossibleMatch = -1;
        int bestPossibleLength = 0;
        int possibleMatchCount = 0;
        for (; index < count; index++) {
            int length = data[index].length();
            // Takes as many document characters as the candidate is long (fewer at the end of the
            // text), trimmed and lowercased. When nothing is left, the empty string is a prefix of
            // every candidate, so no single possible match can be found.
            String s = substring(fb, start, Math.min(start + length, length(fb))).trim().toLowerCase();
            // A full match replaces an earlier one only when it is longer. A candidate that equals
            // the text but is not longer is counted as a possible match instead.
            if ((length > bestMatchLength) && (s.equalsIgnoreCase(data[index]))) {
                bestMatch = index;
                bestMatchLength = length;
            } else if (data[index].toLowerCase().startsWith(s.toLowerCase().trim())) {
                bestPossibleMatch = index;
                bestPossibleLength = s.length();
                possibleMatchCount++;
            }
        }
        // A unique prefix wins over a full match. The typed text is replaced by the whole name, so
        // "Jun" becomes "June" in an English month list, and the calendar field is not set on this
        // pass.
        if (possibleMatchCount == 1) {
            // Possible match
            String match = data[bestPossibleMatch];
            try {
                fb.replace(start, bestPossibleLength, match, attributes);
            } catch (BadLocationException ex) {
                logger_.error("CAUGHT EXCEPTION", ex);
                // If the replacement fails, the rest of the text is dropped and 0 tells the caller
                // to restart the parse.
                truncate(fb, start);
                return 0;
            }
            return start + match.length();
        } else if (bestMatch >= 0) {
            // Match
            calendar_.set(field, bestMatch);
            return start + bestMatchLength;
        } else if (bestPossibleMatch >= 0) {
            // With several prefixes and no full match, the last candidate that matched is used. In
            // an English month list "Ju" sets July (6) and consumes two characters.
            calendar_.set(field, bestPossibleMatch);
            return start + bestPossibleLength;
        } else {
            // No match
            return -start - 1;
        }
    }

    private int matchZoneString(FilterBypass fb, int start, int zoneIndex) {
        // Checks columns 1 to 4 of the zone's row from DateFormatSymbols.getZoneStrings, ignoring
        // case: the long and short standard names, then the long and short daylight names. Returns
        // the first matching column, or -1.
        int j = 1;
        while (j <= 4) {
            // Check long and short strings
            if (regionMatches(fb, true, start, symbols_.getZoneStrings()[zoneIndex][j], 0,
                             symbols_.getZoneStrings()[zoneIndex][j].length())) {
                break;
            }
            j++;
        }
        if (j <= 4) {
            return j;
        } else {
            return -1;
        }
    }

    private String parse(FilterBypass fb, ParsePosition pos, AttributeSet attributes) {
        int start = pos.getIndex();
        int oldStart = start;
        // A one-element array, so subParse can report that a two-digit year fell on the window's
        // own year.
        boolean ambiguousYear[] = {false};
        resetCalendar();
        // Fresh counts for each parse, so only characters consumed in this pass count toward the
        // required fields.
        setFields_ = new int[Symbols.FIELD_COUNT];

        for (int counter = 0; counter < compiledPattern_.length;) {
            // In each entry the tag is in the high byte and the length in the low byte; a length
            // of 255 means the true length follows in two chars.
            int tag = compiledPattern_[counter] >>> 8;
            int count = compiledPattern_[counter++] & 0xff;
            if (count == 255) {
                count = compiledPattern_[counter++] << 16;
                count |= compiledPattern_[counter++];
            }
            switch (tag) {
                case TAG_QUOTE_ASCII_CHAR:
                    // The literal must be the next character. If it is not, the text from there on
                    // is dropped and parse stops without an error index, so the field keeps only
                    // the part that fitted the pattern.
                    if ((start < length(fb)) && (charAt(fb, start) == (char) count)) {
                        start++;
                    } else {
                        // Literal character didn't match
                        truncate(fb, start);
                        return null;
                    }
                    break;
                case TAG_QUOTE_CHARS:
                    // Each quoted char must match in turn. A mismatch, or the end of the text,
                    // records an error index and leaves the document as it is.
                    while (count-- > 0) {
                        if ((start >= length(fb)) || (charAt(fb, start) != compiledPattern_[counter++])) {
                            // Quoted string didn't match
                            pos.setIndex(oldStart);
                            pos.setErrorIndex(start);
                            return null;
                        }
                        start++;
                    }
                    break;
                default:
                    // Peek ahead for the next tag
                    int nextCount = -1;
                    int nextTag = -1;
                    if (counter < compiledPattern_.length) {
                        nextTag = (compiledPattern_[counter] >>> 8);
                        nextCount = (compiledPattern_[counter] & 0xff);
                        if (nextCount == 255) {
                            nextCount = compiledPattern_[counter] << 16;
                            nextCount |= compiledPattern_[counter + 1];
                        }
                    }
                    // subParse returns the index after the field; 0 after it has edited the
                    // document, or when it can only retry; or a negative value on failure.
                    start = subParse(fb, start, tag, count, false, ambiguousYear, pos, attributes, nextCount, nextTag);
                    // After an edit the whole text is parsed again from the first entry, with the
                    // counts and calendar reset, so a field that was inserted or trimmed earlier
                    // in the text is re-read in its new place.
                    if (start == 0) {
                        counter = 0;
                        setFields_ = new int[Symbols.FIELD_COUNT];
                        resetCalendar();
                    }
                    if (start < 0) {
                        // If it failed, reset the position
                        pos.setIndex(oldStart);
                        return null;
                    }
                    break;
            }
        }
        if (calendar_.isSet(Calendar.AM_PM) && !calendar_.isSet(Calendar.HOUR) && !calendar_.isSet(Calendar.HOUR_OF_DAY)) {
            // Only AM/PM was given, so default the hour to 0
            calendar_.set(Calendar.HOUR, 0);
        }
        pos.setIndex(start);
        // If the date was ambiguous use the start date
        Date parsedDate;
        try {
            // Only a two-digit year equal to the window's own two digits is flagged. With a window
            // starting partway through 1950, "50" first resolves to 1950; a date in 1950 that
            // falls before the window start is formatted with 2050 instead. The change goes to a
            // clone, so calendar_ keeps 1950.
            if (ambiguousYear[0]) {
                Calendar savedCalendar = (Calendar) calendar_.clone();
                parsedDate = calendar_.getTime();
                if (parsedDate.before(defaultCenturyStart_)) {
                    savedCalendar.set(Calendar.YEAR, defaultCenturyStartYear_ + 100);
                    parsedDate = savedCalendar.getTime();
                }
            } else {
                parsedDate = calendar_.getTime();
            }
        } catch (IllegalArgumentException e) {
            pos.setErrorIndex(start);
            pos.setIndex(oldStart);
            return null;
        }
        // Anything after the last consumed character is removed from the document.
        truncate(fb, pos.getIndex());
        try {
            // Returns the formatter's text. replace and stringToValue use only the document and
            // the calendar, not this string.
            return (formatter_.valueToString(parsedDate));
        } catch (ParseException ex) {
            logger_.error("CAUGHT EXCEPTION", ex);
            return null;
        }
    }

    private void parseAmbiguousDatesAsAfter(Date startDate) {
        // Reads the year through calendar_, which overwrites its time; parse resets the calendar
        // before it is used again.
        defaultCenturyStart_ = startDate;
        calendar_.setTime(startDate);
        defaultCenturyStartYear_ = calendar_.get(Calendar.YEAR);
    }

    private boolean regionMatches(FilterBypass fb, boolean ignoreCase, int toffset, String other, int ooffset, int len)  {
        try {
            // Reading past the end throws BadLocationException, so text shorter than len counts as
            // no match.
            return fb.getDocument().getText(toffset, len).regionMatches(ignoreCase, 0, other, ooffset, len);
        } catch (BadLocationException ex) {
            return false;
        }
    }

    private void removeOne(FilterBypass fb, int start) {
        try {
            // Removes the character at start; used to drop a leading digit when a field has too
            // many.
            fb.remove(start, 1);
        } catch (BadLocationException ex) {
            logger_.error("CAUGHT EXCEPTION", ex);
        }
    }

    /**
     * Returns the index after the field on success, 0 after editing the document or when the field
     * can only be retried, and -1 on failure, usually with origPos's error index set. start marks
     * where the field begins, while pos moves forward over blanks and parsed digits.
     */
    private int subParse(FilterBypass fb, int start, int patternCharIndex, int count, boolean obeyCount,
                         boolean ambiguousYear[], ParsePosition origPos, AttributeSet attributes, int nextCount, int nextTag) {
        Number number = null;
        int value = 0;
        ParsePosition pos = new ParsePosition(start);
        int field = PATTERN_INDEX_TO_CALENDAR_FIELD[patternCharIndex];
        int fieldMin;
        int fieldMax;

        // Valid ranges are years 1901 to 9999, months 1 to 12 as typed (Calendar counts months
        // from 0), hours 0 to 24 for all four hour letters, and the calendar's own limits
        // otherwise, such as 1 to 31 for the day of month.
        switch (patternCharIndex) {
            case Symbols.PATTERN_YEAR:
                fieldMin = 1901;
                fieldMax = 9999;
                break;
            case Symbols.PATTERN_MONTH:
                fieldMin = calendar_.getMinimum(field) + 1;
                fieldMax = calendar_.getMaximum(field) + 1;
                break;
            case Symbols.PATTERN_HOUR_OF_DAY0:
            case Symbols.PATTERN_HOUR_OF_DAY1:
            case Symbols.PATTERN_HOUR1:
            case Symbols.PATTERN_HOUR0:
                fieldMin = 0;
                fieldMax = 24;
                break;
            default:
                fieldMin = calendar_.getMinimum(field);
                fieldMax = calendar_.getMaximum(field);
        }
        // The largest first digit that can still be followed by a second one: 1 for months (max
        // 12), 3 for days (31), 2 for hours (24), 5 for minutes (59). A lone digit above this
        // value completes the field, so the code can add the separator and a leading zero.
        int digitMinusOneMax = fieldMax / 10;    // One digit fields continue on with an additional character

        // Spaces and tabs are skipped one at a time. Every case below returns, so the loop only
        // repeats for blanks, and the final -1 means the text ran out before the field.
        while (pos.getIndex() < length(fb)) {
            char ch = charAt(fb, pos.getIndex());
            if (!((ch == ' ') || (ch == '\t'))) {
                // 'k', 'h', the numeric month and the year read their number here, before the
                // switch; the other numeric letters read theirs in the default case.
                if ((patternCharIndex == Symbols.PATTERN_HOUR_OF_DAY1) || (patternCharIndex == Symbols.PATTERN_HOUR1) ||
                        ((patternCharIndex == Symbols.PATTERN_MONTH) && (count <= 2)) || (patternCharIndex == Symbols.PATTERN_YEAR)) {
                    // Parse the numeric value of these fields up front
                    int startIndex = pos.getIndex();
                    String parseText = getText(fb);
                    // Parses from the current position in the whole text. pos moves past the
                    // digits read and stays put when there are none.
                    number = (Number) numberFormat_.parseObject(parseText, pos);
                    if (number == null) {
                        // With no digits here, the text is cut just before this position, which
                        // also removes the preceding character, and the parse restarts. For "12/x"
                        // under "dd/MM" this leaves "12", and the next pass puts the '/' back
                        // after the day.
                        truncate(fb, pos.getIndex() - 1);
                        return 0;
                    }
                    // For the last field, drop any text that the number did not consume.
                    if ((nextCount == -1) && (pos.getIndex() - startIndex) < parseText.substring(startIndex).length()) {
                        truncate(fb, pos.getIndex());
                        return 0;
                    }
                    value = number.intValue();
                }
                switch (patternCharIndex) {
                    case Symbols.PATTERN_ERA:
                        int index;
                        if ((index = matchString(fb, start, Calendar.ERA, symbols_.getEras(), attributes)) > 0) {
                            // The era counts the characters of the matched name toward the
                            // required fields.
                            setFields_[patternCharIndex] += index - start;
                            return index;
                        } else {
                            if (index < 0) {
                                // When no era name matched, the text is cut before this position
                                // and the pass restarts.
                                truncate(fb, pos.getIndex() - 1);
                            }
                            return 0;
                        }
                    case Symbols.PATTERN_DAY_OF_WEEK: {
                        int newStart = 0;
                        if ((newStart = matchString(fb, start, Calendar.DAY_OF_WEEK, symbols_.getWeekdays(), attributes)) > 0) {
                            if ((nextCount != -1) && (pos.getIndex() >= length(fb))) {
                                append(fb, (char) nextCount, attributes);
                            }
                            setFields_[patternCharIndex] += newStart - start;
                            return newStart;
                        } else if (newStart == 0) {
                            return 0;
                        } else if ((index = matchString(fb, start, Calendar.DAY_OF_WEEK, symbols_.getShortWeekdays(), attributes)) > 0) {
                            if ((nextCount != -1) && (pos.getIndex() >= length(fb))) {
                                append(fb, (char) nextCount, attributes);
                            }
                            setFields_[patternCharIndex] += index - start;
                            return index;
                        } else {
                            if (index < 0) {
                                truncate(fb, pos.getIndex() - 1);
                            }
                            return 0;
                        }
                    }
                    case Symbols.PATTERN_YEAR:
                        // Two digit years in the last field are resolved against the default century
                        if ((nextCount == -1) && (Integer.toString(value).length() <= 2)) {
                            int ambiguousTwoDigitYear = defaultCenturyStartYear_ % 100;
                            ambiguousYear[0] = (value == ambiguousTwoDigitYear);
                            value += (defaultCenturyStartYear_ / 100) * 100 +
                                     (value < ambiguousTwoDigitYear ? 100 : 0);
                        }
                        // A year below 1901 fails the parse. In a last field this also covers a
                        // three-digit entry such as 202, which is not resolved through the window.
                        if (value < fieldMin) {
                            pos.setErrorIndex(pos.getIndex());
                            return -1;
                        }
                        // Above 9999 the last digit typed is dropped and the parse restarts.
                        if (value > fieldMax) {
                            truncate(fb, pos.getIndex() - 1);
                            return 0;
                        }
                        calendar_.set(Calendar.YEAR, value);

                        // When the year ends the text and another entry follows, that entry's
                        // separator is appended.
                        if ((nextCount != -1) && (pos.getIndex() >= length(fb))) {
                            append(fb, (char) nextCount, attributes);
                        }
                        setFields_[patternCharIndex] += pos.getIndex() - start;
                        return pos.getIndex();
                    case Symbols.PATTERN_MONTH:
                        if (count <= 2)
                        // i.e., MM or M
                        {
                            // A typed 1 maps to Calendar month 0. The field is set before the
                            // range checks, and those checks can still restart the parse.
                            calendar_.set(Calendar.MONTH, value - 1);
                            // Above 12 the separator is inserted before the last digit, so "13"
                            // becomes "1/3" under "MM/dd": month 1, and a day that starts with 3.
                            if (value > fieldMax) {
                                insert(fb, pos.getIndex() - 1, (char) nextCount, attributes);
                                return 0;
                            }
                            // Once the field is full width, "00" loses its last digit, and a
                            // missing separator after the field is inserted.
                            if ((nextCount != -1) && ((pos.getIndex() - start) == count)) {
                                if (value < fieldMin) {
                                    truncate(fb, pos.getIndex() - 1);
                                    return 0;
                                }
                                if (charAt(fb, pos.getIndex()) != (char) nextCount) {
                                    insert(fb, pos.getIndex(), (char) nextCount, attributes);
                                    return 0;
                                }
                            }
                            // With too many digits the leading one is removed, so "012" becomes
                            // "12".
                            if ((pos.getIndex() - start) > count) {
                                removeOne(fb, start);
                                return 0;
                            } else if ((value > digitMinusOneMax) && (nextCount != -1) && (pos.getIndex() >= length(fb))) {
                                append(fb, (char) nextCount, attributes);
                                if ((pos.getIndex() - start) < count) {
                                    insert(fb, start, '0', attributes);
                                    return 0;
                                }
                            } else if ((charAt(fb, pos.getIndex()) == (char) nextCount) && ((pos.getIndex() - start) < count)) {
                                insert(fb, start, '0', attributes);
                                return 0;
                            }
                            setFields_[patternCharIndex] += pos.getIndex() - start;
                            return pos.getIndex();
                        } else {
                            int newStart = 0;
                            // Text months try the full names first, then the short forms.
                            if ((newStart = matchString(fb, start, Calendar.MONTH, symbols_.getMonths(), attributes)) > 0) {
                                if ((nextCount != -1) && (pos.getIndex() >= length(fb))) {
                                    append(fb, (char) nextCount, attributes);
                                }
                                setFields_[patternCharIndex] += newStart - start;
                                return newStart;
                            } else if (newStart == 0) {
                                return 0;
                            } else if ((index = matchString(fb, start, Calendar.MONTH, symbols_.getShortMonths(), attributes)) > 0) {
                                // Not found in the long names, so try the short ones
                                if ((nextCount != -1) && (pos.getIndex() >= length(fb))) {
                                    append(fb, (char) nextCount, attributes);
                                }
                                setFields_[patternCharIndex] += index - start;
                                return index;
                            } else {
                                if (index < 0) {
                                    truncate(fb, pos.getIndex() - 1);
                                }
                                return 0;
                            }
                        }

                    case Symbols.PATTERN_HOUR_OF_DAY1:
                        // Handle 24 -> 0
                        if (value == 24) {
                            value = 0;
                        }
                        // Above 24 the separator goes in before the last digit, so "25" becomes
                        // "2:5" when ':' follows.
                        if (value > fieldMax) {
                            insert(fb, pos.getIndex() - 1, (char) nextCount, attributes);
                            return 0;
                        }
                        // The 'k' value is stored as HOUR_OF_DAY. Unlike 'h', its width and
                        // leading zeros are not adjusted here.
                        calendar_.set(Calendar.HOUR_OF_DAY, value);
                        if ((nextCount != -1) && (pos.getIndex() >= length(fb))) {
                            append(fb, (char) nextCount, attributes);
                        }
                        setFields_[patternCharIndex] += pos.getIndex() - start;
                        return pos.getIndex();
                    case Symbols.PATTERN_HOUR1:
                        // At full width, a value above 24 is split by the separator and a missing
                        // separator is inserted, as for numeric months.
                        if ((nextCount != -1) && ((pos.getIndex() - start) == count)) {
                            if (value < fieldMin) {
                                truncate(fb, pos.getIndex() - 1);
                                return 0;
                            }
                            if (value > fieldMax) {
                                insert(fb, pos.getIndex() - 1, (char) nextCount, attributes);
                                return 0;
                            }
                            if (charAt(fb, pos.getIndex()) != (char) nextCount) {
                                insert(fb, pos.getIndex(), (char) nextCount, attributes);
                                return 0;
                            }
                        }

                        // A lone digit from 3 to 9 at the end is zero-padded and gets the
                        // separator appended, so "7" turns into "07:".
                        if ((value > digitMinusOneMax) && (nextCount != -1) && (pos.getIndex() >= length(fb))) {
                            append(fb, (char) nextCount, attributes);
                            if ((pos.getIndex() - start) < count) {
                                insert(fb, start, '0', attributes);
                                return 0;
                            }
                        } else if ((charAt(fb, pos.getIndex()) == (char) nextCount) && ((pos.getIndex() - start) < count)) {
                            insert(fb, start, '0', attributes);
                            return 0;
                        }
                        // Handle 24 -> 0
                        if (value == 24) {
                            value = 0;
                        }
                        // The 'h' value goes into HOUR, the 12-hour field, after 24 has been
                        // mapped to 0.
                        calendar_.set(Calendar.HOUR, value);
                        setFields_[patternCharIndex] += pos.getIndex() - start;
                        return pos.getIndex();
                    case Symbols.PATTERN_AM_PM: {
                        calendar_.getTime();
                        String[] ampm = symbols_.getAmPmStrings();
                        // matchString stores the matched index in AM_PM: 0 for the first string
                        // returned by getAmPmStrings and 1 for the second.
                        if ((index = matchString(fb, start, Calendar.AM_PM, ampm, attributes)) > 0) {
                            if ((nextCount != -1) && ((pos.getIndex() - start) == count)) {
                                if (value < fieldMin) {
                                    truncate(fb, pos.getIndex() - 1);
                                    return 0;
                                }
                                if (charAt(fb, pos.getIndex()) != (char) nextCount) {
                                    insert(fb, pos.getIndex(), (char) nextCount, attributes);
                                    return 0;
                                }
                            }
                            setFields_[patternCharIndex] += index - start;
                            return index;
                        } else {
                            if (index < 0) {
                                truncate(fb, pos.getIndex() - 1);
                            }
                            return 0;
                        }
                    }
                    // Numeric letters without a case of their own, such as 'd', 'H', 'm' and 's',
                    // are parsed here. Values go straight into the mapped Calendar field, and the
                    // adjustments below mirror those for numeric months.
                    default:
                        if (obeyCount) {
                            if ((start + count) > length(fb)) {
                                origPos.setErrorIndex(pos.getIndex());
                                return -1;
                            }
                            number = (Number) numberFormat_.parseObject(substring(fb, 0, start + count), pos);
                        } else {
                            number = (Number) numberFormat_.parseObject(getText(fb), pos);
                        }
                        if (number != null) {
                            value = number.intValue();
                            // Over the maximum, the separator goes in before the last digit, so a
                            // day of "32" becomes "3/2".
                            if (value > fieldMax) {
                                insert(fb, pos.getIndex() - 1, (char) nextCount, attributes);
                                return 0;
                            }
                            // At full width, a value below the minimum (such as a day of "00")
                            // loses its last digit, and a missing separator is inserted.
                            if ((nextCount != -1) && ((pos.getIndex() - start) == count)) {
                                if (value < fieldMin) {
                                    truncate(fb, pos.getIndex() - 1);
                                    return 0;
                                }
                                if (charAt(fb, pos.getIndex()) != (char) nextCount) {
                                    insert(fb, pos.getIndex(), (char) nextCount, attributes);
                                    return 0;
                                }
                            }
                            calendar_.set(field, number.intValue());
                            int fieldLen = pos.getIndex() - start;
                            // Pattern index 3 is the day of month
                            if (((pos.getIndex() >= length(fb)) && ((number.intValue() > digitMinusOneMax) && (nextCount != -1)))
                                    || ((pos.getIndex() >= length(fb)) && ((number.intValue() > digitMinusOneMax) && (patternCharIndex == 3)))) {
                                // At the end of the text, a lone digit that cannot start a
                                // two-digit value completes the field: with ':' next, minutes "7"
                                // become "7:" and then "07:". This branch also runs for the day of
                                // month when it is the last field.
                                append(fb, (char) nextCount, attributes);
                                if (fieldLen < count) {
                                    insert(fb, start, '0', attributes);
                                    return 0;
                                } else if (fieldLen > count) {
                                    removeOne(fb, start);
                                    return 0;
                                }
                            } else if (charAt(fb, pos.getIndex()) == (char) nextCount) {
                                if (fieldLen < count) {
                                    insert(fb, start, '0', attributes);
                                    return 0;
                                } else if (fieldLen > count) {
                                    removeOne(fb, start);
                                    return 0;
                                }
                            }
                            // Any remaining excess drops the leading digit, so minutes "059"
                            // become "59".
                            if (fieldLen > count) {
                                removeOne(fb, start);
                                return 0;
                            }
                            // Counts the digits consumed toward the required fields.
                            setFields_[patternCharIndex] += pos.getIndex() - start;
                            return pos.getIndex();
                        } else if ((nextCount == -1) && ((patternCharIndex != 3) || (nextCount != -1))) {
                            origPos.setErrorIndex(pos.getIndex());
                            return -1;
                        } else {
                            truncate(fb, pos.getIndex() - 1);
                            return 0;
                        }
                    // 'z' and 'Z' accept "GMT" with an optional offset, a zone name from
                    // DateFormatSymbols, or a sign followed by four digits.
                    case Symbols.PATTERN_ZONE_NAME:
                    case Symbols.PATTERN_ZONE_VALUE:
                        // For time zones that have no names, use strings GMT+minutes and
                        // GMT-minutes. For instance, in France the time zone is GMT+01:00.
                        int sign = 0;
                        int offset = 0;
                        if ((length(fb) - start >= Symbols.GMT.length())
                                && regionMatches(fb, true, start, Symbols.GMT, 0,
                                                 Symbols.GMT.length())) {
                            // A GMT form carries no daylight saving, so DST_OFFSET is cleared.
                            calendar_.set(Calendar.DST_OFFSET, 0);
                            // Parse GMT and sign
                            pos.setIndex(start + Symbols.GMT.length());
                            try {
                                if (charAt(fb, pos.getIndex()) == '+') {
                                    sign = 1;
                                } else if (charAt(fb, pos.getIndex()) == '-') {
                                    sign = -1;
                                }
                            } catch (StringIndexOutOfBoundsException e) {
                                sign = 0;
                            }
                            // A bare "GMT" means offset 0.
                            if (sign == 0) {
                                // Just GMT is OK
                                calendar_.set(Calendar.ZONE_OFFSET, 0);
                                setFields_[patternCharIndex] += pos.getIndex() - start;
                                return pos.getIndex();
                            }
                            try {
                                // Parse hours
                                int num;
                                // Reads one or two hour digits, a required ':', then exactly two
                                // minute digits: "GMT+5:30" gives 5 hours and 30 minutes, so
                                // offset becomes 330 minutes. Hours above 23 or minutes above 59
                                // fail.
                                pos.setIndex(pos.getIndex() + 1);
                                ch = charAt(fb, pos.getIndex());
                                if ((ch < '0') || (ch > '9')) {
                                    origPos.setErrorIndex(pos.getIndex());
                                    return -1;
                                }
                                num = ch - '0';

                                pos.setIndex(pos.getIndex() + 1);
                                if (charAt(fb, pos.getIndex()) != ':') {
                                    ch = charAt(fb, pos.getIndex());
                                    if ((ch < '0') || (ch > '9')) {
                                        origPos.setErrorIndex(pos.getIndex());
                                        return -1;
                                    }
                                    num *= 10;
                                    num += (ch - '0');
                                    pos.setIndex(pos.getIndex() + 1);
                                }
                                if (num > 23) {
                                    origPos.setErrorIndex(pos.getIndex() - 1);
                                    return -1;
                                }
                                if (charAt(fb, pos.getIndex()) != ':') {
                                    origPos.setErrorIndex(pos.getIndex());
                                    return -1;
                                }

                                offset = num * 60;
                                pos.setIndex(pos.getIndex() + 1);
                                ch = charAt(fb, pos.getIndex());
                                if ((ch < '0') || (ch > '9')) {
                                    origPos.setErrorIndex(pos.getIndex());
                                    return -1;
                                }
                                num = ch - '0';

                                pos.setIndex(pos.getIndex() + 1);
                                ch = charAt(fb, pos.getIndex());
                                if ((ch < '0') || (ch > '9')) {
                                    origPos.setErrorIndex(pos.getIndex());
                                    return -1;
                                }
                                num *= 10;
                                num += (ch - '0');
                                if (num > 59) {
                                    origPos.setErrorIndex(pos.getIndex());
                                    return -1;
                                }
                                offset += num;
                            } catch (StringIndexOutOfBoundsException e) {
                                origPos.setErrorIndex(pos.getIndex());
                                return -1;
                            }
                        } else {
                            // Try parsing the text as a time zone
                            // name or abbreviation.
                            int i = subParseZoneString(fb, pos.getIndex());
                            if (i != 0) {
                                setFields_[patternCharIndex] += i - start;
                                return i;
                            }
                            // Parse an offset from GMT: a sign, two digit
                            // hours and two digit minutes.
                            try {
                                if (charAt(fb, pos.getIndex()) == '+') {
                                    sign = 1;
                                } else if (charAt(fb, pos.getIndex()) == '-') {
                                    sign = -1;
                                }
                                if (sign == 0) {
                                    origPos.setErrorIndex(pos.getIndex());
                                    return -1;
                                }
                                // Parse hours
                                int hours = 0;
                                pos.setIndex(pos.getIndex() + 1);
                                ch = charAt(fb, pos.getIndex());
                                if ((ch < '0') || (ch > '9')) {
                                    origPos.setErrorIndex(pos.getIndex());
                                    return -1;
                                }
                                hours = ch - '0';

                                pos.setIndex(pos.getIndex() + 1);
                                ch = charAt(fb, pos.getIndex());
                                if ((ch < '0') || (ch > '9')) {
                                    origPos.setErrorIndex(pos.getIndex());
                                    return -1;
                                }
                                hours *= 10;
                                hours += (ch - '0');
                                if (hours > 23) {
                                    origPos.setErrorIndex(pos.getIndex());
                                    return -1;
                                }
                                // Parse minutes
                                int minutes = 0;
                                pos.setIndex(pos.getIndex() + 1);
                                ch = charAt(fb, pos.getIndex());
                                if ((ch < '0') || (ch > '9')) {
                                    origPos.setErrorIndex(pos.getIndex());
                                    return -1;
                                }
                                minutes = ch - '0';

                                pos.setIndex(pos.getIndex() + 1);
                                ch = charAt(fb, pos.getIndex());
                                if ((ch < '0') || (ch > '9')) {
                                    origPos.setErrorIndex(pos.getIndex());
                                    return -1;
                                }
                                minutes *= 10;
                                minutes += (ch - '0');
                                if (minutes > 59) {
                                    origPos.setErrorIndex(pos.getIndex());
                                    return -1;
                                }

                                offset = hours * 60 + minutes;
                            } catch (StringIndexOutOfBoundsException e) {
                                origPos.setErrorIndex(pos.getIndex());
                                return -1;
                            }
                        }
                        if (sign != 0) {
                            // Converts the minutes to signed milliseconds and sets ZONE_OFFSET
                            // with no DST. pos stood on the last digit read, so one is added to
                            // return the index after it.
                            offset *= millisPerMinute_ * sign;
                            calendar_.set(Calendar.ZONE_OFFSET, offset);
                            calendar_.set(Calendar.DST_OFFSET, 0);
                            pos.setIndex(pos.getIndex() + 1);
                            setFields_[patternCharIndex] += pos.getIndex() - start;
                            return pos.getIndex();
                        } else {
                            origPos.setErrorIndex(pos.getIndex());
                            return -1;
                        }
                }
            }
            pos.setIndex(pos.getIndex() + 1);
        }
        return -1;
    }

    private int subParseZoneString(FilterBypass fb, int start) {
        // Looks for a matching name first in the row of the calendar's zone, then in the row of
        // the default zone, then in every row, taking the first row whose names match.
        int zoneIndex = symbols_.getZoneIndex(getTimeZone().getID());
        TimeZone tz = null;
        int j = 0;
        int i = 0;
        String[][] zoneStrings = symbols_.getZoneStrings();
        if ((zoneIndex != -1) && (j = matchZoneString(fb, start, zoneIndex)) > 0) {
            tz = TimeZone.getTimeZone(zoneStrings[zoneIndex][0]);
            i = zoneIndex;
        }
        if (tz == null) {
            zoneIndex = symbols_.getZoneIndex(TimeZone.getDefault().getID());
            if ((zoneIndex != -1) && (j = matchZoneString(fb, start, zoneIndex)) > 0) {
                tz = TimeZone.getTimeZone(zoneStrings[zoneIndex][0]);
                i = zoneIndex;
            }
        }
        if (tz == null) {
            for (i = 0; i < zoneStrings.length; i++) {
                if ((j = matchZoneString(fb, start, i)) > 0) {
                    tz = TimeZone.getTimeZone(zoneStrings[i][0]);
                    break;
                }
            }
        }
        if (tz != null) {
            calendar_.set(Calendar.ZONE_OFFSET, tz.getRawOffset());
            // Only columns 3 and 4, the daylight names, add the zone's DST savings. The return
            // value is start plus the length of the matched name.
            calendar_.set(Calendar.DST_OFFSET, j >= 3 ? tz.getDSTSavings() : 0);
            return (start + zoneStrings[i][j].length());
        }
        return 0;
    }

    private String substring(FilterBypass fb, int beginIndex, int endIndex)  {
        try {
            // Returns the text from beginIndex up to endIndex, or logs and returns "" when the
            // range lies outside the document.
            return fb.getDocument().getText(beginIndex, endIndex - beginIndex);

        } catch (BadLocationException ex) {
            logger_.error("CAUGHT EXCEPTION", ex);
        }
        return "";
    }

    private void truncate(FilterBypass fb, int newLength) {
        try {
            int oldLen = length(fb);
            // A negative length, such as pos.getIndex() - 1 at index 0, clears the whole field;
            // text already no longer than newLength is left alone.
            int length = newLength < 0 ? 0 : newLength;
            if (oldLen > length) {
                fb.remove(length, oldLen - length);
            }
        } catch (BadLocationException ex) {
            logger_.error("CAUGHT EXCEPTION", ex);
        }
    }

    /**
     * A private class used to wrap the DateFormatSymbols and remember the
     * last matched time zone index.
     */
    private static class Symbols {
        // Predefined pattern letters
        static final String CHARS =
            "GyMdkHmsSEDFwWahKzZYuXL";    // Order corresponds to the PATTERN_* indexes.
        /**
         * The 23 letters set the size of every per-field count array.
         */
        static final int FIELD_COUNT = CHARS.length();
        static final int PATTERN_ERA = 0;
        static final int PATTERN_YEAR = 1;
        static final int PATTERN_MONTH = 2;
        static final int PATTERN_HOUR_OF_DAY1 = 4;    // 1-based.  eg, 23:59 + 1 hour => 24:59
        static final int PATTERN_HOUR_OF_DAY0 = 5;        // 0-based.  eg, 23:59 + 1 hour => 00:59
        static final int PATTERN_DAY_OF_WEEK = 9;
        static final int PATTERN_AM_PM = 14;
        static final int PATTERN_HOUR1 = 15;        // 1-based.  eg, 11PM + 1 hour => 12:00 PM
        static final int PATTERN_HOUR0 = 16;        // 0-based.  eg, 11PM + 1 hour => 0:00 PM
        static final int PATTERN_ZONE_NAME = 17;
        static final int PATTERN_ZONE_VALUE = 18;
        //  Strings used for time zones.
        static final String GMT = "GMT";
        /**
         * Row index of the last zone found by a full scan, checked first on the next lookup.
         */
        private transient int lastZoneIndex = 0;
        private final DateFormatSymbols _symbols;

        Symbols(Locale locale) {
            _symbols = new DateFormatSymbols(locale);
        }

        String[] getAmPmStrings() {
            return _symbols.getAmPmStrings();
        }

        String[] getEras() {
            return _symbols.getEras();
        }

        String[] getMonths() {
            return _symbols.getMonths();
        }

        String[] getShortMonths() {
            return _symbols.getShortMonths();
        }

        String[] getShortWeekdays() {
            return _symbols.getShortWeekdays();
        }

        String[] getWeekdays() {
            return _symbols.getWeekdays();
        }

        /**
         * Returns the row whose first column equals id, trying the cached row before scanning;
         * returns -1 when no row matches, and the cache changes only on a scan hit.
         */
        final int getZoneIndex(String id) {
            String[][] zoneStrings = getZoneStrings();
            // Check lastZoneIndex first
            int index = lastZoneIndex;
            if ((index < zoneStrings.length) && id.equals(zoneStrings[index][0])) {
                return index;
            }
            for (index = 0; index < zoneStrings.length; ++index) {
                if (id.equals(zoneStrings[index][0])) {
                    lastZoneIndex = index;
                    return index;
                }
            }
            // Not matched, keep lastZoneIndex and return -1.
            return -1;
        }

        String[][] getZoneStrings() {
            return _symbols.getZoneStrings();
        }
    }
}
