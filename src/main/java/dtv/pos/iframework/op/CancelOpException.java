package dtv.pos.iframework.op;

/**
 * Exception class to cancel latest op
 *
 */
public class CancelOpException extends Exception{
	
	private static final long serialVersionUID = -861150450781266397L;

	/**
     * Creates the exception with the given message
     */
	public CancelOpException(String argMsg) {
        // Only the message is stored; no cause exception is attached.
        super(argMsg);
    }
}
