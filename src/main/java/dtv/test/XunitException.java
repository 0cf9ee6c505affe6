package dtv.test;

/**
 * This class defines the generic exception for all exceptions thrown by the Xunit framework.
 */
public class XunitException extends Exception {

    /**
     * Kept fixed so serialized instances stay compatible while this class changes. Alter it only
     * to break that compatibility on purpose.
     */
    private static final long serialVersionUID = -8524382486810423814L;

    /**
     * Creates a <code>XunitException</code>.
     */
    public XunitException() {
        super();
    }

    /**
     * Creates a <code>XunitException</code> with the specified argMessage.
     *
     * @param argMessage
     */
    public XunitException(String argMessage) {
        super(argMessage);
    }

    /**
     * Creates a <code>XunitException</code> with the specified argMessage and argCause.
     *
     * @param argMessage
     * @param argCause
     */
    public XunitException(String argMessage, Throwable argCause) {
        super(argMessage, argCause);
    }

    /**
     * Creates a <code>XunitException</code> and initializes the <code>cause</code> to the specified
     * throwable.
     *
     * @param argCause
     */
    public XunitException(Throwable argCause) {
        // As with Throwable, the message becomes the cause's toString, or null when the cause is
        // null.
        super(argCause);
    }
}
