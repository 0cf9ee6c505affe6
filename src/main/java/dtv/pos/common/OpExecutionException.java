/*
 * Unchecked exception raised when an operation fails while it runs.
 */
package dtv.pos.common;

public class OpExecutionException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public OpExecutionException() {
    }

    public OpExecutionException(String argMessage) {
        super(argMessage);
    }

    public OpExecutionException(String argMessage, Throwable argCause) {
        super(argMessage, argCause);
    }

    public OpExecutionException(Throwable argCause) {
        // Copies the cause's message so that it appears as this exception's own message.
        super(argCause.getMessage(), argCause);
    }
}
