/*
 * Lets a document filter push edited text into the formatter's value; DtvQuantityFilter calls
 * commitEdit after reshaping the text and ignores any ParseException.
 */
package dtv.pos.ui.text.formatter;

import java.text.ParseException;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * Formatter-specific methods used by the document filters.
 */
public interface IDtvFormatter {
    public void commitEdit() throws ParseException;

    public void replace(DocumentFilter.FilterBypass fb, int offset, int length, String text,
                        AttributeSet attrs) throws BadLocationException;

}
