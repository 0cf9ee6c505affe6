package dtv.pos.framework.pdf;

/**
 * Thrown when a PDF document cannot be built.
 */
public class PdfException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    /**
     * Creates the exception.
     *
     * @param argMessage what failed
     * @param argCause why
     */
    public PdfException(String argMessage, Throwable argCause) {
        super(argMessage, argCause);
    }
}
