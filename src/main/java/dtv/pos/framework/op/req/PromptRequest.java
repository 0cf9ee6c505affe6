package dtv.pos.framework.op.req;

import dtv.i18n.IFormattable;
import dtv.pos.framework.ui.prompt.IPrompt;
import dtv.pos.iframework.op.req.IOpRequest;

/**
 * Asks the UI to show a prompt. The engine looks the prompt up by its key before the request
 * reaches its handler, which is chosen by the prompt's type.
 */
public class PromptRequest implements IOpRequest {

    private static final long serialVersionUID = 1L;

    /** Request key used while the prompt has not been looked up. */
    public static final String DEFAULT_UI_REQUEST_KEY = "PROMPT";

    private final String _promptKey;
    private final IFormattable[] _promptArgs;
    private transient IPrompt _prompt;
    private boolean _shouldIncludeScanHint;

    /**
     * Creates a request for a prompt.
     *
     * @param argPromptKey the key of the prompt
     * @param argPromptArgs the values of the prompt's message
     */
    public PromptRequest(String argPromptKey, IFormattable[] argPromptArgs) {
        _promptKey = argPromptKey;
        _promptArgs = (argPromptArgs == null) ? new IFormattable[0] : argPromptArgs;
    }

    /**
     * Gets the key of the prompt.
     *
     * @return the prompt key
     */
    public String getPromptKey() {
        return _promptKey;
    }

    /**
     * Gets the values of the prompt's message.
     *
     * @return the values
     */
    public IFormattable[] getPromptArgs() {
        return _promptArgs;
    }

    /**
     * Gets the prompt to show.
     *
     * @return the prompt, or null if it has not been looked up yet
     */
    public IPrompt getPrompt() {
        return _prompt;
    }

    /**
     * Sets the prompt to show.
     *
     * @param argPrompt the prompt
     */
    public void setPrompt(IPrompt argPrompt) {
        _prompt = argPrompt;
    }

    /**
     * Tells whether the UI should hint that a barcode can be scanned.
     *
     * @return true to show the hint
     */
    public boolean getShouldIncludeScanHint() {
        return _shouldIncludeScanHint;
    }

    /**
     * Sets whether the UI should hint that a barcode can be scanned.
     *
     * @param argShouldIncludeScanHint true to show the hint
     */
    public void setShouldIncludeScanHint(boolean argShouldIncludeScanHint) {
        _shouldIncludeScanHint = argShouldIncludeScanHint;
    }

    /**
     * {@inheritDoc} The type of the prompt.
     */
    @Override
    public String getUiRequestKey() {
        return ((_prompt == null) || (_prompt.getType() == null)) ? DEFAULT_UI_REQUEST_KEY : _prompt.getType();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + _promptKey + "]";
    }
}
