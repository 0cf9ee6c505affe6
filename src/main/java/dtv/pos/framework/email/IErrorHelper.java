package dtv.pos.framework.email;

import dtv.i18n.IFormattable;

/**
 * An interface that provides methods used when reporting an error email.
 */
public interface IErrorHelper {

    /** No arguments array for {@link #translateMessage} methods. */
    public static final IFormattable[] NO_PARAMS = null;

    /**
     * @return the number of lines in the xstore log file.
     */
    int getLineCount();

    /**
     * @return true if several email configuration parameters are present.
     */
    boolean isEmailAvailable();

    /**
     * Loads the entire xstore log file
     * 
     * @return the xstore log file.
     */
    String loadEntireXstoreLogFile();

    /**
     * Loads a page from the xstore log file.
     * 
     * @return the page from the xstore log file.
     */
    String loadPageFromXstoreLogFile(int argPageNum, int argNumLinesPerPage, int argLineCount);

    /**
     * Translate a formattable
     * 
     * @param argMessageKey the key to be used to find the message.
     * @return the translated message.
     */
    String translateMessage(String argMessageKey, IFormattable... argMessageParams);
}
