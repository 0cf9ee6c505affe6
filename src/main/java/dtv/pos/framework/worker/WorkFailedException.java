package dtv.pos.framework.worker;

import dtv.i18n.IFormattable;

/**
 * Thrown when a worker could not do its work.
 */
public class WorkFailedException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    private final IFormattable _formattableMessage;

    /**
     * Creates the exception without a message.
     */
    public WorkFailedException() {
        this((IFormattable) null);
    }

    /**
     * Creates the exception with a message that can be shown to a user.
     *
     * @param argMessage the message
     */
    public WorkFailedException(IFormattable argMessage) {
        super(argMessage == null ? null : argMessage.toString());
        _formattableMessage = argMessage;
    }

    /**
     * Creates the exception for a failure caused by another exception.
     *
     * @param argCause the cause
     */
    public WorkFailedException(Throwable argCause) {
        super(argCause);
        _formattableMessage = null;
    }

    /**
     * Gets the message that can be shown to a user.
     *
     * @return the message, or null
     */
    public IFormattable getFormattableMessage() {
        return _formattableMessage;
    }
}
