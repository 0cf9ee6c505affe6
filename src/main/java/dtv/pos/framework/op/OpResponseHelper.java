package dtv.pos.framework.op;

import dtv.i18n.IFormattable;
import dtv.pos.common.OpChainKey;
import dtv.pos.framework.op.OpResponse.ChainDirective;
import dtv.pos.framework.op.req.PromptRequest;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.OpStatus;

/**
 * Builds the responses operations give the op-chain engine (see {@link Operation#HELPER}).
 */
public class OpResponseHelper {

    /** Prompt key of the prompt that tells the user about an error. */
    public static final String ERROR_PROMPT_KEY = "GENERIC_ERROR";

    /**
     * The op is done; the chain goes on with its next op.
     *
     * @return the response
     */
    public IOpResponse completeResponse() {
        return new OpResponse(OpStatus.COMPLETE);
    }

    /**
     * The op is done and the chain stops here, waiting for the next event.
     *
     * @return the response
     */
    public IOpResponse completeWaitResponse() {
        return new OpResponse(OpStatus.COMPLETE_HALT);
    }

    /**
     * The op is done and so is the chain that runs it.
     *
     * @return the response
     */
    public IOpResponse completeCurrentChainResponse() {
        return new OpResponse(OpStatus.COMPLETE_HALT, ChainDirective.END_CURRENT_CHAIN, null, null);
    }

    /**
     * The op is not done; it gets the next event.
     *
     * @return the response
     */
    public IOpResponse incompleteResponse() {
        return new OpResponse(OpStatus.INCOMPLETE);
    }

    /**
     * The op waits for input without showing anything new; it gets the next event.
     *
     * @return the response
     */
    public IOpResponse waitResponse() {
        return new OpResponse(OpStatus.INCOMPLETE_HALT);
    }

    /**
     * The chain ends with an error the user is not told about.
     *
     * @return the response
     */
    public IOpResponse silentErrorResponse() {
        return new OpResponse(OpStatus.ERROR_HALT);
    }

    /**
     * The chain ends with an error the user is told about.
     *
     * @return the response
     */
    public IOpResponse errorNotifyResponse() {
        IOpResponse response = silentErrorResponse();
        response.appendOpRequest(new PromptRequest(ERROR_PROMPT_KEY, new IFormattable[0]));
        return response;
    }

    /**
     * The chain ends with an error, shown to the user with the given message.
     *
     * @param argMessage the message
     * @return the response
     */
    public IOpResponse getErrorResponse(IFormattable argMessage) {
        IOpResponse response = silentErrorResponse();
        response.appendOpRequest(new PromptRequest(ERROR_PROMPT_KEY, new IFormattable[] {argMessage}));
        return response;
    }

    /**
     * The op shows a prompt and gets the user's answer as its next event.
     *
     * @param argPromptKey the prompt
     * @return the response
     */
    public IOpResponse getPromptResponse(String argPromptKey) {
        return getPromptResponse(argPromptKey, new IFormattable[0]);
    }

    /**
     * The op shows a prompt and gets the user's answer as its next event.
     *
     * @param argPromptKey the prompt
     * @param argPromptArgs the values of the prompt's message
     * @return the response
     */
    public IOpResponse getPromptResponse(String argPromptKey, IFormattable[] argPromptArgs) {
        return getPromptResponse(new PromptRequest(argPromptKey, argPromptArgs));
    }

    /**
     * The op shows the prompt of a request and gets the user's answer as its next event.
     *
     * @param argRequest the prompt request
     * @return the response
     */
    public IOpResponse getPromptResponse(PromptRequest argRequest) {
        IOpResponse response = new OpResponse(OpStatus.INCOMPLETE);
        response.appendOpRequest(argRequest);
        return response;
    }

    /**
     * The op stays current while a chain runs on top of the current one; when that chain ends,
     * the op runs again.
     *
     * @param argChainKey the chain to run
     * @return the response
     */
    public IOpResponse getWaitStackChainResponse(OpChainKey argChainKey) {
        return getWaitStackChainResponse(argChainKey, null);
    }

    /**
     * The op stays current while a chain runs on top of the current one; when that chain ends,
     * the op runs again.
     *
     * @param argChainKey the chain to run
     * @param argEvent the event the chain starts with
     * @return the response
     */
    public IOpResponse getWaitStackChainResponse(OpChainKey argChainKey, IXstEvent argEvent) {
        return new OpResponse(OpStatus.INCOMPLETE, ChainDirective.STACK_CHAIN, argChainKey, argEvent);
    }

    /**
     * The op is done and a chain runs on top of the current one; when that chain ends, the current
     * chain goes on with its next op.
     *
     * @param argChainKey the chain to run
     * @return the response
     */
    public IOpResponse getCompleteStackChainResponse(OpChainKey argChainKey) {
        return new OpResponse(OpStatus.COMPLETE, ChainDirective.STACK_CHAIN, argChainKey, null);
    }

    /**
     * The current chain ends and another chain starts in its place.
     *
     * @param argChainKey the chain to start
     * @param argEvent the event the chain starts with
     * @return the response
     */
    public IOpResponse getStartChainResponse(OpChainKey argChainKey, IXstEvent argEvent) {
        return new OpResponse(OpStatus.COMPLETE_HALT, ChainDirective.START_CHAIN, argChainKey, argEvent);
    }
}
