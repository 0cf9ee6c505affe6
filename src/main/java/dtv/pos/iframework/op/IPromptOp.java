package dtv.pos.iframework.op;

import dtv.i18n.IFormattable;
import dtv.pos.iframework.event.IXstEvent;

/**
 * <p>
 * Interface for Prompt Ops.
 *
 *
 */
public interface IPromptOp extends IOperationImpl, IValidationOp {
    /**
     * Parameter name for the prompt key; NON-NLS marks it as not to be translated.
     */
    public static final String PARAM_PROMPT_KEY = "PromptKey"; //$NON-NLS-1$

    public String getDefaultPromptKey();

    public void setPromptKey(String argPromptKey);

    /**
     * Returns a prompt page.
     *
     * @param argEvent
     * @param argPromptKey
     * @param argMsgArgs
     * @return IOpResponse
     */
    public IOpResponse getPromptResponse(IXstEvent argEvent, String argPromptKey, IFormattable[] argMsgArgs);

    /**
     * Handles the user's answer to the prompt built by getPromptResponse.
     */
    public IOpResponse handlePromptResponse(IXstEvent argEvent);
}
