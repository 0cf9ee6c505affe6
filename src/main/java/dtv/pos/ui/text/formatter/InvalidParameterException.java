/*
 * Checked exception, so callers must catch or declare it; its four constructors mirror those of
 * Exception, taking an optional message and an optional cause.
 */
package dtv.pos.ui.text.formatter;

public class InvalidParameterException extends Exception {

    
    private static final long serialVersionUID = 1L;

    
    public InvalidParameterException() {
        super();
    }


    
    public InvalidParameterException(String argMessage) {
        super(argMessage);
    }


    
    public InvalidParameterException(String argMessage, Throwable argCause) {
        super(argMessage, argCause);
    }


    
    public InvalidParameterException(Throwable argCause) {
        super(argCause);
    }

}
