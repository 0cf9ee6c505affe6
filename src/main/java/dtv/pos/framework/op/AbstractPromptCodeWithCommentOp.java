package dtv.pos.framework.op;

import dtv.data2.access.IObjectId;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.util.ICodeInterface;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * This class extends <code>AbstractPromptCodeOp</code> adding the option to prompt for a
 * String comment as well.
 */
public abstract class AbstractPromptCodeWithCommentOp extends AbstractPromptCodeOp {

    private static final Logger logger_ = LogManager
            .getLogger(AbstractPromptCodeWithCommentOp.class);

    /**
     * States are compared by identity, so each instance checks against its own COMMENT_PROMPT
     * object and no equal copy will match.
     */
    protected final IOpState COMMENT_PROMPT = new OpState("COMMENT_PROMPT");

    /**
     * Constructor that accepts a Code interface.
     *  
     * @param codeInterfaceClass the ICodeId to use for finding Code interfaces
     */
    protected AbstractPromptCodeWithCommentOp(Class<? extends IObjectId> codeInterfaceClass) {
        super(codeInterfaceClass);
    }

    /** 
     * Override to determine whether we should prompt for a comment based upon selected Reason code
     *
     * @param argReasonCode the selected code
     * @return boolean
     */
    protected abstract boolean promptForComment(ICodeInterface argReasonCode);

    /** 
     * Override to handle the comment entered by user. 
     * For example, one might want update the transaction with the reason code and comment text
     *
     * @param argEvent the event holding the comment
     */
    protected abstract void handleValidComment(IXstEvent argEvent);

    /**
     * Override to return the prompt key for the comment.
     *
     * @return String
     */
    protected abstract String getCommentPromptKey();

    /**
     * Override to return the prompt key for the Reason Code.
     *
     * @return String
     */
    protected abstract String getReasonCodePromptKey();

    /**
     * Overrides the parent method to return <code>false</code> when only one code is available.
     */
    @Override
    protected boolean showListIfOne() {
        logger_.info("Enter/Exit method - showListIfOne()");
        return false;
    }

    /** 
     * {@inheritDoc}
     */
    @Override
    public String getDefaultPromptKey() {
        // In any state other than the two prompt states this returns null, so callers must set the
        // state before asking for a key.
        String results = null;

        if (getOpState() == POST_PROMPT) {
            results = getReasonCodePromptKey();
        }
        else if (getOpState() == COMMENT_PROMPT) {
            results = getCommentPromptKey();
        }
        return results;
    }

    /** 
     * {@inheritDoc}
     *  
     * @see dtv.pos.framework.op.AbstractListPromptOp#handleOpExec(
     * dtv.pos.iframework.event.IXstEvent)
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IOpState state = getOpState();

        if (state == null) {
            // The state is set before the prompt is built so that getDefaultPromptKey returns the
            // reason code key and not null.
            setOpState(POST_PROMPT);
            return getPromptResponse(argEvent, getDefaultPromptKey(), getPromptArgs(argEvent));
        }
        else if (state == POST_PROMPT) {
            // Get response from parent first.
            IOpResponse response = handlePromptResponse(argEvent);

            // Non-null data is cast without a check, so it must be an ICodeInterface here, or this
            // throws ClassCastException.
            if (argEvent.getData() != null
                    && promptForComment((ICodeInterface) argEvent.getData())) {
                setOpState(COMMENT_PROMPT);
                return getPromptResponse(argEvent, getDefaultPromptKey(), getPromptArgs(argEvent));
            }
            return response;
        }
        else if (state == COMMENT_PROMPT) {
            // A null comment prompts again with the comment key and stays in COMMENT_PROMPT, so
            // this repeats until a comment is given.
            if (argEvent.getData() != null) {
                handleValidComment(argEvent);
            }
            else {
                return getPromptResponse(argEvent, getDefaultPromptKey(), getPromptArgs(argEvent));
            }
        }
        else {
            logger_.error("Conditional has been bypassed.");
            return HELPER.errorNotifyResponse();
        }

        return HELPER.completeResponse();
    }
}
